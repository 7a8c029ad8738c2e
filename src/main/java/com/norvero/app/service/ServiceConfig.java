/*
 * Holds string constants for network calls: two base URLs, endpoint paths for the app backend, a
 * Graph API edge and query parameter name, and HTTP header names and values.
 */
package com.norvero.app.service;

public class ServiceConfig {

    public static final String FACEBOOK_BASE_URL = "https://graph.facebook.com/v2.9/";

    /**
     * There is no trailing slash, and each path below starts with one, so plain concatenation
     * gives one separator, for example BASE_URL + LOGIN ends in "/api/login".
     */
    public static final String BASE_URL = "https://www.app-backend.example/api";

    public static final String TRENDING = "/get_gif";
    public static final String SHOW_GIF = "/show_gif";
    /**
     * This path ends with a slash, so a value appended after it lands in its own path segment.
     */
    public static final String CATEGORY_BASED_GIFS = "/category_gif/";
    public static final String SIMILAR_GIS = "/same_type";
    public static final String LOGIN = "/login";
    public static final String CATEGORY = "/number_of_category/";

    public static final String ACCESS_TOKEN = "access_token";

    public static final String ME_ACCOUNTS = "me/accounts";

    // Request tag
    public static final String REQUEST_TAG_KEY = "dine_network_request";
    /**
     * The trailing space lets a token be concatenated directly, for example "Bearer " + "abc"
     * gives "Bearer abc".
     */
    public static final String BEARER_KEY = "Bearer ";
    public static final String APPLICATION_JSON_KEY = "application/json";
    public static final String AUTHORIZATION_KEY = "Authorization";
    public static final String APPLICATION_URL_ENCODED_KEY = "application/x-www-form-urlencoded; charset=UTF-8";

}
