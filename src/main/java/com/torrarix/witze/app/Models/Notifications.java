package com.torrarix.witze.app.Models;

/**
 * Plain holder. All fields are boxed or object references, so any may be null.
 */
public class Notifications {
    public Integer id; //Nachrichten ID
    public Integer tp; //Nachrichten Typ
    public Integer frm; //ID
    public Integer obj; //Post ID
    public User user;
    public Posts post;
    public String rea;
    public Integer url;
    public Integer vUrl;
    public Integer cId;
    public Long cat; //cat timestamp
    public Long tm; //modification time stamp
    public Integer rd;
    public Integer smi;

}
