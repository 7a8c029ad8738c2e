package com.norvero.app.io;

/**
 * The Graph /me fields the app reads; unset fields stay null.
 */
public class FacebookUser {
    public String id;
    public String name;
    public String first_name;
    public String email;
}
