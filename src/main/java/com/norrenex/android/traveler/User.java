/*
 * Holds one account's email, id and subscription fields, all set once by the constructor;
 * subscribedUser decides whether the account counts as a paying subscriber, and sameUser compares
 * two instances field by field.
 */
package com.norrenex.android.traveler;

public class User {

	private String email;
	private int id;
	private String subscriptionStatus;
	private int subscriptionLevel;
	private Boolean subscriptionActive;

	public User(String fsaemail, int fsaid, boolean fsActive,
			String fsSubscriptionStatus, int fsSubscriptionLevel) {

		email = fsaemail;
		id = fsaid;
		subscriptionActive = fsActive;
		subscriptionStatus = fsSubscriptionStatus;
		subscriptionLevel = fsSubscriptionLevel;

	}

	public String getEmail() {
		return email;
	}

	public Boolean subscribedUser() {

		// Every check must pass: for example id 5, a non-empty email, active true, status "active"
		// and level 0 still returns false because of the level.
		if (!(id > 0) || email.isEmpty() || !subscriptionActive || !subscriptionStatus.equals("active") || !(subscriptionLevel > 0)) {
			return false;
		} else {
			return true;
		}
	}

	public Boolean sameUser(User otherUser) {

		// All five fields must match; otherUser must be non-null.
		if (otherUser.email.equals(email) && otherUser.id == id && otherUser.subscriptionActive == subscriptionActive
				&& otherUser.subscriptionStatus.equals(subscriptionStatus) && otherUser.subscriptionLevel == subscriptionLevel) {
			return true;
		} else {
			return false;
		}
	}

}
