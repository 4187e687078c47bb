/*
 * Stateless class whose only method, getLink, always returns null.
 */
package cn.com.cylavan.e5s.query.view;

public class HtmlParser {

	public String getLink() {
		return null;
	}
}
