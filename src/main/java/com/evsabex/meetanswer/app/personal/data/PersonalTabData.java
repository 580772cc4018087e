/*
 * Plain holder of one tab's values, reachable both through the public fields and through getters
 * and setters that only read and write them.
 */
package com.evsabex.meetanswer.app.personal.data;

/**
 * One tab of a question/answer list screen: its title, the count and unread count shown on it,
 * and the list it stands for (state 1 in progress, 2 succeeded, 3 failed, 4 invalid; type 1 the
 * questions list, 2 the answers list).
 */
public class PersonalTabData {
    public String name;
    public int num;
    public int unRead;
    /**
     * Uses the codes listed in the class comment; nothing here checks that the value is one of
     * them.
     */
    public int state;
    public int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
