/*
 * Holds a boxed follow flag and a boxed id with hand-written accessors, so either can be null
 * until it is set.
 */
package com.velbera.jieyi.module_data.web;

public class JsSendBean {
    private Boolean follow;
    private Integer id;

    public Boolean getFollow() {
        return follow;
    }

    public Integer getId() {
        return id;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
