/*
 * A named report entry exposing an untyped list of items, with withName yielding a ReportNode for
 * a given name.
 */
package se.zalvivex.prti1516;

import java.util.List;

public interface ReportNode {
	ReportNode withName(String s);
	List getItems();
	String getName();
}
