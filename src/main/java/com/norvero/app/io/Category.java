/*
 * A plain data holder for a category's name and image string, with public mutable fields.
 */
package com.norvero.app.io;

public class Category {
    public String category_name;
    public String category_image;
}
