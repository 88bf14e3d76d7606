/*
 * Holds a user's profile fields and counters and makes them Parcelable, both for direct transfer
 * and for nesting inside Posts. writeToParcel writes strings directly, boxed numbers behind a
 * presence byte and Booleans as a three-state byte. The Parcel constructor reads them back in the
 * same order. That order differs from the field declarations, so a new field must be added at the
 * same position in both methods. The blocked and blocks maps are not part of the parcel format.
 */
package com.torrarix.witze.app.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class User implements Parcelable {
    public String nm;
    public String email;
    public Long url;

    /**
     * Neither map is parceled or initialised here, so both stay null unless assigned, including on
     * every instance rebuilt from a Parcel.
     */
    public HashMap<String, Integer> blocked;
    public HashMap<String, Integer> blocks;

    public String stt;
    public String n_l; //Online Time
    public String ttl;


    public Integer f_er; //follower
    public Integer f_ing; //following
    public Integer poi; //potds
    public Integer smi; //smiles
    public Integer uid;
    public Integer state; //score
    public Integer reg;
    public Integer dh;
    public Integer msg;
    public Integer sha;
    public Integer wins;

    public Integer mod;
    public Integer ext;
    public Integer lock;

    public String insta;
    public Long ads;

    public Long age;

    public Boolean follows;
    public Boolean sel;
    public Boolean prem;
    public Boolean hid;

    /**
     * Leaves every field null.
     */
    public User(){}
    /**
     * Sets only nm, and every other field stays null.
     */
    public User(String name){
        this.nm=name;
    }

    /**
     * Reads fields in the exact sequence written by writeToParcel: strings, the boxed ints, four
     * Booleans, insta and finally the two longs. Any mismatch shifts every later read.
     */
    protected User(Parcel in) {
        nm = in.readString();
        email = in.readString();
        // A leading 0 byte means null with no value following, and 1 means a long follows. For
        // example, url=42 is stored as 1 then 42.
        if (in.readByte() == 0) {
            url = null;
        } else {
            url = in.readLong();
        }
        // Parcel strings carry their own null marker, so no presence byte precedes them.
        stt = in.readString();
        n_l = in.readString();
        ttl = in.readString();
        if (in.readByte() == 0) {
            f_er = null;
        } else {
            f_er = in.readInt();
        }
        if (in.readByte() == 0) {
            f_ing = null;
        } else {
            f_ing = in.readInt();
        }
        if (in.readByte() == 0) {
            poi = null;
        } else {
            poi = in.readInt();
        }
        if (in.readByte() == 0) {
            smi = null;
        } else {
            smi = in.readInt();
        }
        if (in.readByte() == 0) {
            uid = null;
        } else {
            uid = in.readInt();
        }
        if (in.readByte() == 0) {
            state = null;
        } else {
            state = in.readInt();
        }
        if (in.readByte() == 0) {
            reg = null;
        } else {
            reg = in.readInt();
        }

        // dh, mod, ext and lock are read before wins, msg and sha to match the writer, not the
        // declaration order.
        if (in.readByte() == 0) {
            dh = null;
        } else {
            dh = in.readInt();
        }
        if (in.readByte() == 0) {
            mod = null;
        } else {
            mod = in.readInt();
        }

        if (in.readByte() == 0) {
            ext = null;
        } else {
            ext = in.readInt();
        }
        if (in.readByte() == 0) {
            lock = null;
        } else {
            lock = in.readInt();
        }

        if (in.readByte() == 0) {
            wins = null;
        } else {
            wins = in.readInt();
        }
        if (in.readByte() == 0) {
            msg = null;
        } else {
            msg = in.readInt();
        }
        if (in.readByte() == 0) {
            sha = null;
        } else {
            sha = in.readInt();
        }

        byte tmpFollows = in.readByte();
        // 0 yields null, 1 yields true, and any other value, normally the writer's 2, yields
        // false.
        follows = tmpFollows == 0 ? null : tmpFollows == 1;
        byte tmpSel = in.readByte();
        sel = tmpSel == 0 ? null : tmpSel == 1;
        byte tmpPrem = in.readByte();
        prem = tmpPrem == 0 ? null : tmpPrem == 1;
        byte tmpHid = in.readByte();
        hid = tmpHid == 0 ? null : tmpHid == 1;
        // insta sits between the Booleans and the two longs in this format.
        insta = in.readString();
        if (in.readByte() == 0) {
            ads = null;
        } else {
            ads = in.readLong();
        }
        if (in.readByte() == 0) {
            age = null;
        } else {
            age = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nm);
        dest.writeString(email);
        // Each boxed field writes 0 alone for null, or 1 followed by its value. The reader
        // branches on that first byte.
        if (url == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(url);
        }
        dest.writeString(stt);
        dest.writeString(n_l);
        dest.writeString(ttl);
        if (f_er == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(f_er);
        }
        if (f_ing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(f_ing);
        }
        if (poi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(poi);
        }
        if (smi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(smi);
        }
        if (uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(uid);
        }
        if (state == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(state);
        }
        if (reg == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reg);
        }

        if (dh == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dh);
        }

        if (mod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mod);
        }

        if (ext == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ext);
        }

        if (lock == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lock);
        }

        if (wins == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(wins);
        }
        if (msg == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(msg);
        }
        if (sha == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sha);
        }

        // false is written as 2, distinct from 0 for null, so a false value comes back as false
        // rather than null.
        dest.writeByte((byte) (follows == null ? 0 : follows ? 1 : 2));
        dest.writeByte((byte) (sel == null ? 0 : sel ? 1 : 2));
        dest.writeByte((byte) (prem == null ? 0 : prem ? 1 : 2));
        dest.writeByte((byte) (hid == null ? 0 : hid ? 1 : 2));
        dest.writeString(insta);
        // ads and age are the last values in the format. Appending new fields after them in both
        // methods leaves earlier positions unchanged.
        if (ads == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ads);
        }
        if (age == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(age);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable. Posts obtains its nested user through this creator via
     * readParcelable.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new User[size];
        }
    };
}
