/*
 * Keeps the current Auth in memory and mirrors it to a private app file named auth using Java
 * serialization. The constructor restores it, each profile setter changes the in-memory user and
 * rewrites the file, and clearAuth removes both. ApiClient reads the token and the profile from
 * here on each call, and a null session means logged out.
 */
package me.chatmap.app.user;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Image;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;

public class SessionManager
{
    private static final String TAG = SessionManager.class.getName();

    private final Context context;
    /**
     * Null means logged out; the profile setters do nothing in that state.
     */
    private Auth session = null;

    public SessionManager(Context context)
    {
	this.context = context;
	
	Log.d(TAG, "restore auth");

	FileInputStream fin = null;
	try {
	    fin = this.context.openFileInput("auth");
	    ObjectInputStream ois = new ObjectInputStream(fin);
	    // Any failure in this block leaves the session null. That includes a missing file on first
	    // launch, or a stored null that then fails the token check.
	    session = (Auth) ois.readObject();
	    Log.d(TAG, "restore auth = " + (session.accessToken != null ? "token present" : "no token"));
	    ois.close();
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Log.d(TAG, "restore auth failed");
	    session = null;
	} finally {
	    try {
		if (fin != null) fin.close();
	    } catch (IOException ex) {
	    }
	}
    }

    public static void warmUp()
    {
    }

    /**
     * A failed write also drops the in-memory session, so the user counts as logged out until a
     * later setAuth succeeds.
     */
    private void saveAuth()
    {
	try {
	    FileOutputStream fos = context.openFileOutput("auth", Context.MODE_PRIVATE);
	    ObjectOutputStream oos = new ObjectOutputStream(fos);
	    oos.writeObject(session);
	    oos.close();
	    fos.close();
	} catch (Exception e) {
	    session = null;
	}
    }

    public final void setProfileName(String name)
    {
	if (isLoggedIn()) {
	    session.user.name = name;
	    saveAuth();
	}
    }

    public final void setProfileEmail(String email)
    {
	if (isLoggedIn()) {
	    session.user.email = email;
	    saveAuth();
	}
    }

    public final void setProfileBornDate(String bornDate)
    {
	if (isLoggedIn()) {
	    session.user.bornDate = bornDate;
	    saveAuth();
	}
    }

    public final void setProfileSex(Sex sex)
    {
	if (isLoggedIn()) {
	    session.user.sex = sex;
	    saveAuth();
	}
    }

    public final void setProfileImage(Image image)
    {
	if (isLoggedIn()) {
	    session.user.image = image;
	    saveAuth();
	}
    }

    public final void setProfileFullname(String fullname)
    {
	if (isLoggedIn()) {
	    session.user.fullname = fullname;
	    saveAuth();
	}
    }

    public final void setAuth(Auth auth)
    {
	session = auth;
	saveAuth();
    }

    public final boolean isLoggedIn()
    {
	return session != null;
    }

    /**
     * The file is deleted as well, so the next start restores nothing.
     */
    public final void clearAuth()
    {
	context.deleteFile("auth");
	session = null;
    }

    /**
     * Null when logged out; ApiRequest.put then leaves access_token out of the request.
     */
    public final String getToken()
    {
	return session == null ? null : session.accessToken;
    }

    public final User getProfile()
    {
	return isLoggedIn() ? session.user : null;
    }

}
