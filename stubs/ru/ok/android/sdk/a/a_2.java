// Stand-in for the Odnoklassniki SDK's OkAuthType.
package ru.ok.android.sdk.a;

public enum a_2 {
    WEBVIEW_OAUTH
}
