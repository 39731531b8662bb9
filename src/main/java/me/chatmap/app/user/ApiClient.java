/*
 * Maps each server endpoint to one method that fills an ApiRequest, calls ApiBase.request with the
 * HTTP method that endpoint expects, and turns the reply's data member into model objects or a
 * boolean. The login, registration and name or email checks are static and send no token. The
 * endpoint methods on the instance add the access token from the SessionManager created in init,
 * so init must run before getInstance returns anything but null. Every call blocks on the network
 * and passes IOException, ApiException and JSONException on to the caller.
 */
package me.chatmap.app.user;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

import lib.text.util.encoding.StringUtils;
import me.chatmap.app.api.ApiException;
import me.chatmap.app.model.AppInfo;
import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Image;
import me.chatmap.app.model.Like;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.OfferState;
import me.chatmap.app.model.ReportReason;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient extends ApiBase
{
    /**
     * Null until init runs; each init replaces it with a new client, which drops the earlier
     * SessionManager.
     */
    private static ApiClient instance = null;
    /**
     * Supplies the token for each request and the user id for the two self-likes calls.
     */
    private final SessionManager sessionManager;

    private ApiClient(Context context) {
	sessionManager = new SessionManager(context);
    }

    /**
     * Sends the profile fields as a POST form and reads data.auth into an Auth, with sex sent as
     * the raw int given. Null or empty strings are left out by ApiRequest.put. Storing the
     * returned Auth is up to the caller.
     */
    public static Auth loginVk(
	long id, String email, String firstName, String lastName, 
	int sex, String dom, String bornDate, 
	String photo100, String photo200, String photo400Orig)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/auth/login/vk");
	rq.put("id", id);
	rq.put("email", email);
	rq.put("first_name", firstName);
	rq.put("last_name", lastName);
	rq.put("sex", sex);
	rq.put("domain", dom);
	rq.put("born_date", bornDate);
	rq.put("photo_100", photo100);
	rq.put("photo_200", photo200);
	rq.put("photo_400_orig", photo400Orig);

	// An error reply has already thrown in request; a reply with no data member makes data null
	// here, and the next line throws NullPointerException.
	JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Auth.fromJson(data.optJSONObject("auth"));
    }

    /**
     * Unlike the other logins, the date goes under birth_date and a single photo field is sent;
     * sex must not be null because getValue is called on it.
     */
    public static Auth loginFacebook(
	long id, String email, String firstName, String lastName, 
	Sex sex, String bornDate, String photo)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/auth/login/facebook");
	rq.put("id", id);
	rq.put("email", email);
	rq.put("first_name", firstName);
	rq.put("last_name", lastName);
	rq.put("sex", sex.getValue());
	rq.put("birth_date", bornDate);
	rq.put("photo", photo);

	JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Auth.fromJson(data.optJSONObject("auth"));
    }

    /**
     * Same shape as loginVk, but with three picture fields and sex taken from the Sex enum.
     */
    public static Auth loginOdnoklassniki(
	long id, String email, String firstName, String lastName, 
	Sex sex, String bornDate, 
	String pic1, String pic2, String pic3)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/auth/login/odnoklassniki");
	rq.put("id", id);
	rq.put("email", email);
	rq.put("first_name", firstName);
	rq.put("last_name", lastName);
	rq.put("sex", sex.getValue());
	rq.put("born_date", bornDate);
	rq.put("pic_1", pic1);
	rq.put("pic_2", pic2);
	rq.put("pic_3", pic3);

	JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Auth.fromJson(data.optJSONObject("auth"));
    }

    public static Auth login(String login, String password)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/auth/login");
	rq.put("login", login);
	rq.put("password", password);
	JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Auth.fromJson(data.optJSONObject("auth"));
    }

    /**
     * Returns null until init has been called.
     */
    public static synchronized ApiClient getInstance()
    {
	return instance;
    }

    public static synchronized void init(Context context)
    {
	instance = new ApiClient(context);
    }

    /**
     * True when the reply carries data. An error reply throws ApiException instead of returning
     * false, so false only comes from a reply that has neither member; the same holds for every
     * boolean method below.
     */
    public static boolean verifyEmail(String email) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/verify/email");
	rq.put("email", email);
	final JSONObject message = request(rq, HttpMethod.GET);
	return message.has("data");
    }

    /**
     * Both bitmaps are Base64-encoded by ImageUtils and sent as form fields, so the POST body
     * grows with the image size; the login goes under the key name.
     */
    public static boolean register(
	String login, String email, String password, String fullname, 
	Sex sex, String bornDate, 
	Bitmap imageLow, Bitmap imageMedium) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/auth/register");
	rq.put("name", login);
	rq.put("email", email);
	rq.put("password", password);
	rq.put("fullname", fullname);
	rq.put("sex", sex.getValue());
	rq.put("born_date", bornDate);
	rq.put("image_low", ImageUtils.toBase64(imageLow));
	rq.put("image_medium", ImageUtils.toBase64(imageMedium));

	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public static boolean verifyName(String login) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/verify/name");
	rq.put("name", login);
	final JSONObject message = request(rq, HttpMethod.GET);
	return message.has("data");
    }

    /**
     * Sends type 3 with the position and a distance of 100000. The null from_id and to_id are
     * skipped by put and never reach the query, and limit is sent only when it is non-null.
     */
    public final ArrayList getOffers(
	double lat, double lon, Sex sex, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers");
	rq.put("type", 3);
	rq.put("latitude", lat);
	rq.put("longitude", lon);
	rq.put("distance", 100 * 1000);
	// Sex.UNKNOWN maps to null, which put drops, so no sex filter is sent.
	rq.put("sex", sex == Sex.UNKNOWN ? null : sex.getValue());
	rq.put("from_id", (Long)null);
	rq.put("to_id", (Long)null);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Offer.fromJsonArray(data.optJSONArray("offers"));
    }

    /**
     * The id goes into the path; if the reply has no offer object, Offer.fromJson receives null.
     */
    public final Offer getOffer(long id) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers/" + id);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Offer.fromJson(data.optJSONObject("offer"));
    }

    /**
     * Pages only by to_id and limit; from_id is always null and so is never sent.
     */
    public final ArrayList getOfferLikes(
	long id, Long toId, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers/" + id + "/likes");
	rq.put("from_id", (Long)null);
	rq.put("to_id", toId);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Like.fromJsonArray(data.optJSONArray("likes"));
    }

    public final ArrayList getOfferComments(
	long id, Long toId, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers/" + id + "/comments");
	rq.put("from_id", (Long)null);
	rq.put("to_id", toId);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Comment.fromJsonArray(data.optJSONArray("comments"));
    }

    /**
     * Passes the whole data object, not one of its members, to OfferState.fromJson.
     */
    public final OfferState getUserInfo(long id) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + id + "/info");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return OfferState.fromJson(data);
    }

    /**
     * Shares its path with deleteLike; the two differ only in POST versus DELETE.
     */
    public final Like likeUser(long id) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + id + "/like");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Like.fromJson(data.optJSONObject("like"));
    }

    /**
     * The complaint text passes through StringUtils.encode and is then URL-encoded again by
     * ApiRequest; the reason is sent as its getValue.
     */
    public final boolean reportUser(long id, ReportReason type, String complaint)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + id + "/complaint");
	rq.put("type", type.getValue());
	rq.put("complaint", StringUtils.encode(complaint));
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    /**
     * Returns data.like_id, or -1 when the reply leaves it out.
     */
    public final long deleteLike(long id) 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + id + "/like");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.DELETE).optJSONObject("data");
	return data.optLong("like_id", -1);
    }

    /**
     * Tags are serialized into a single JSON-array string field, so a list holding 5 and 7 is sent
     * as [5,7].
     */
    public final Comment addComment(
	long id, String message, ArrayList tags)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers/" + id + "/comment");
	rq.put("comment", StringUtils.encode(message));
	rq.put("user_tags", new JSONArray(tags).toString());
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Comment.fromJson(data.optJSONObject("comment"));
    }

    /**
     * Sends the first message with the chat request and returns the created chat from data.chat.
     */
    public final Chat createChat(long id, String message)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + id + "/chat");
	rq.put("message", StringUtils.encode(message));
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Chat.fromJson(data.optJSONObject("chat"));
    }

    /**
     * Takes no paging arguments; from_id, to_id and limit are all null and so are omitted.
     */
    public final ArrayList getChats() 
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/chats");
	rq.put("from_id", (Long)null);
	rq.put("to_id", (Long)null);
	rq.put("limit", (Integer)null);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Chat.fromJsonArray(data.optJSONArray("chats"));
    }

    public final ArrayList getChatMessages(
	long id, Long toId, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/chats/" + id + "/messages");
	rq.put("from_id", (Long)null);
	rq.put("to_id", toId);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Message.fromJsonArray(data.optJSONArray("messages"));
    }

    /**
     * Although the token is put first here, TreeMap ordering decides the field order in the body.
     */
    public final boolean setChatMuteStatus(long id, MuteStatus chatMuteStatus)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/chats/" + id + "/mute");
	rq.put("access_token", sessionManager.getToken());
	rq.put("mute_status", chatMuteStatus.getValue());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    /**
     * Each double is sent as its Double.toString text, for example 55.75.
     */
    public final boolean setOnline(double lat, double lon, double altitude, double accuracy)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/online");
	rq.put("latitude", lat);
	rq.put("longitude", lon);
	rq.put("altitude", altitude);
	rq.put("accuracy", accuracy);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final Message sendMessage(long id, String message)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/chats/" + id + "/message");
	rq.put("message", StringUtils.encode(message));
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Message.fromJson(data.optJSONObject("message"));
    }

    /**
     * The reply's data.message is read into a Message, in the same way as sendMessage.
     */
    public final Message closeChat(long id)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/chats/" + id + "/close");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.POST).optJSONObject("data");
	return Message.fromJson(data.optJSONObject("message"));
    }

    /**
     * Sends type 1 and interval 86400 with no position, unlike the type 3 request in getOffers.
     */
    public final ArrayList getDailyOffers(Sex sex, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers");
	rq.put("type", 1);
	rq.put("interval", 86400);
	rq.put("sex", sex == Sex.UNKNOWN ? null : sex.getValue());
	rq.put("from_id", (Long)null);
	rq.put("to_id", (Long)null);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Offer.fromJsonArray(data.optJSONArray("offers"));
    }

    /**
     * Sends type 0 with no limit parameter at all.
     */
    public final ArrayList getAllOffers(Sex sex)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/offers");
	rq.put("type", 0);
	rq.put("sex", sex == Sex.UNKNOWN ? null : sex.getValue());
	rq.put("from_id", (Long)null);
	rq.put("to_id", (Long)null);
	rq.put("limit", (Integer)null);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Offer.fromJsonArray(data.optJSONArray("offers"));
    }

    /**
     * A null or empty token is dropped by put, so the request then carries only the access token.
     */
    public final boolean setGcmToken(String token)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/gcm");
	rq.put("gcm_token", token);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean changePassword(String oldPassword, String newPassword)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/password");
	rq.put("old_password", oldPassword);
	rq.put("new_password", newPassword);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean setSelfName(String newName)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/name");
	rq.put("new_name", newName);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean setSelfFullname(String newFullname)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/fullname");
	rq.put("new_fullname", newFullname);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean setSelfSex(Sex newSex)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/sex");
	rq.put("new_sex", newSex.getValue());
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean setSelfBornDate(String newBornDate)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/borndate");
	rq.put("new_born_date", newBornDate);
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    /**
     * As a DELETE, the token travels in the query string rather than in a body.
     */
    public final boolean deleteSelfImage()
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/image");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.DELETE);
	return message.has("data");
    }

    /**
     * Reads data.image directly, so a reply without data throws NullPointerException.
     */
    public final Image uploadSelfImage(Bitmap imageLow, Bitmap imageMedium)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/image");
	rq.put("image_low", ImageUtils.toBase64(imageLow));
	rq.put("image_medium", ImageUtils.toBase64(imageMedium));
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return Image.fromJson(message.optJSONObject("data").optJSONObject("image"));
    }

    public final boolean deleteSelfOffer()
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/offer");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.DELETE);
	return message.has("data");
    }

    public final AppInfo getAppInfo()
	throws IOException, ApiException, JSONException
    {
	// With no session the token is null and omitted, so the request goes out without one.
	ApiRequest rq = new ApiRequest("/version/android");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return AppInfo.fromJson(data.optJSONObject("version"));
    }

    /**
     * Puts the logged-in user's id in the path; with no session getProfile returns null and this
     * throws NullPointerException before any request. getLikesFromSelf differs only in sending
     * type 1 instead of 0.
     */
    public final ArrayList getLikesToSelf(Long toId, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + sessionManager.getProfile().id + "/likes");
	rq.put("type", 0);
	rq.put("from_id", (Long)null);
	rq.put("to_id", toId);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Like.fromJsonArray(data.optJSONArray("likes"));
    }

    public final ArrayList getLikesFromSelf(Long toId, Integer limit)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/users/" + sessionManager.getProfile().id + "/likes");
	rq.put("type", 1);
	rq.put("from_id", (Long)null);
	rq.put("to_id", toId);
	rq.put("limit", limit);
	rq.put("access_token", sessionManager.getToken());

	final JSONObject data = request(rq, HttpMethod.GET).optJSONObject("data");
	return Like.fromJsonArray(data.optJSONArray("likes"));
    }

    /**
     * Exposes the same SessionManager that every call reads, so a setAuth or clearAuth made
     * through it takes effect on the next request.
     */
    public final SessionManager getSessionManager()
    {
	return sessionManager;
    }



    /**
     * The description passes through StringUtils.encode, like the other user-written text.
     */
    public final boolean setSelfDescription(String newDescription)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/self/description");
	rq.put("new_description", StringUtils.encode(newDescription));
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }





    /**
     * The four admin calls from here down share one shape: POST to a path under /admin/users with
     * only the token, returning whether data came back.
     */
    public final boolean deleteUserOffer(long id)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/admin/users/" + id + "/offer/delete");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean deleteUserImage(long id)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/admin/users/" + id + "/image/delete");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean blockUser(long id)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/admin/users/" + id + "/block");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

    public final boolean deleteUser(long id)
	throws IOException, ApiException, JSONException
    {
	ApiRequest rq = new ApiRequest("/admin/users/" + id + "/delete");
	rq.put("access_token", sessionManager.getToken());
	final JSONObject message = request(rq, HttpMethod.POST);
	return message.has("data");
    }

}
