/*
 * A hot-search entry built from a name and an api url. api_encode_url has no setter and no
 * constructor argument, so constructed entries return null for it.
 */
package com.dortalio.yuelan.model;

public class HotSearchBean {
    private String name;
    private String api_url;
    private String api_encode_url;

    public HotSearchBean(String name, String api_url) {
        this.name = name;
        this.api_url = api_url;
    }

    public String getName() {
        return name;
    }

    public String getApi_url() {
        return api_url;
    }

    public String getApi_encode_url() {
        return api_encode_url;
    }
}
