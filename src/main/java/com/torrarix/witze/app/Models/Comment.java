/*
 * Serializable data holder for a comment, with public fields that hold the related Posts and User
 * objects next to numeric ids.
 */
package com.torrarix.witze.app.Models;

import java.io.Serializable;
import java.util.HashMap;

public class Comment implements Serializable {
    public Integer id;
    public Integer pId;
    public Posts post;

    public Long tm;

    public String gUrl;
    public Integer url;

    public Integer smi;
    public HashMap<String, Integer> smil; //smiles liked
    public String txt;

    public User user;
    public Integer uid;
}
