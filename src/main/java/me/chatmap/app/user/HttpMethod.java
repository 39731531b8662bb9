package me.chatmap.app.user;

/**
 * The HTTP methods ApiBase and HttpExecutor send.
 */
public final class HttpMethod {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
}
