/*
 * Declares no members of its own, so it exposes only what HttpRequester provides.
 */
package app.model;

import app.http.HttpRequester;

public class BaseServiceApi extends HttpRequester {
}
