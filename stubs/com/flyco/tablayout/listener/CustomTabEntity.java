// Stand-in for the Flyco tab layout library: one tab's data.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
