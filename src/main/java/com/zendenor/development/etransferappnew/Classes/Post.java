package com.zendenor.development.etransferappnew.Classes;

/**
 * One vacant post of a priority school. The spinner shows and compares it through toString, e.g.
 * "Select Post".
 */
public class Post {
    private String post;

    public void setPost(String post) {
        this.post = post;
    }

    @Override
    public String toString() {
        return post;
    }
}
