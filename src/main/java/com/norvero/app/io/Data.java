package com.norvero.app.io;

/**
 * One page of /me/accounts, with the page's own access token.
 */
public class Data {
    private String id;
    private String name;
    private String category;
    private String access_token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAccess_token() {
        return access_token;
    }
}
