/*
 * Puts the session and the ordered user id into the request parameters.
 */
package app.api.params;

public class OrderedUserRequest extends BaseParams {

	public OrderedUserRequest(String session, long orderedUserId) {
		this.put("session", session);
		this.put("orderedUserId", orderedUserId);
	}
}
