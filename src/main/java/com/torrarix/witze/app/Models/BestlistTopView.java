package com.torrarix.witze.app.Models;

/**
 * The first three users of a best list, shown together as the podium row.
 */
public class BestlistTopView {
    private final User firstUser, secondUser, thirdUser;

    /**
     * Fields are final, so a changed podium needs a new object.
     */
    public BestlistTopView(User firstUser, User secondUser, User thirdUser) {
        this.firstUser = firstUser;
        this.secondUser = secondUser;
        this.thirdUser = thirdUser;
    }

    public User getFirstUser() {
        return firstUser;
    }

    public User getSecondUser() {
        return secondUser;
    }

    public User getThirdUser() {
        return thirdUser;
    }
}
