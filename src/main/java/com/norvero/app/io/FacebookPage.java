package com.norvero.app.io;

/**
 * The Graph /me/accounts answer: the user's pages under "data".
 */
public class FacebookPage {
    private Data[] data;

    public Data[] getData() {
        return data;
    }
}
