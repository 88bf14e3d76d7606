/*
 * Serializable record with public fields whose only method is a getter for the boxed id.
 */
package com.torrarix.witze.app.Models;

import java.io.Serializable;

public class Messages implements Serializable {
    public Integer id;
    public Integer frm; //ID
    public String gUrl;
    public Long cat; //cat timestamp
    public Long tm; //modification time stamp
    public User user;
    public Integer sha;

    public Integer pId;
    public String txt;
    public String org;
    public Float rat;
    public Integer url;
    public Integer vUrl;
    public Integer to;

    /**
     * Returns the boxed id as stored, so the result is null when id was never set.
     */
    public Integer getId() {
        return id;
    }
}
