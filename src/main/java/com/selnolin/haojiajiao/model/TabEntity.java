/*
 * Supplies a fixed title to a tab layout through CustomTabEntity. getTabTitle returns the
 * constructor's string unchanged, including null.
 */
package com.selnolin.haojiajiao.model;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
