/*
 * Immutable record of one group link (name, app, category, link, status), which the tests read
 * back from the JSON list stored in preferences; status is kept but has no getter.
 */
package com.evvania.chatgroups.Models;

public class GroupsModel {

    private final String name;
    private final String app;
    private final String category;
    private final String link;
    private final String status;

    public GroupsModel(String name, String app, String category, String link, String status) {
        this.name = name;
        this.app = app;
        this.category = category;
        this.link = link;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getApp() {
        return app;
    }

    public String getCategory() {
        return category;
    }

    public String getLink() {
        return link;
    }
}
