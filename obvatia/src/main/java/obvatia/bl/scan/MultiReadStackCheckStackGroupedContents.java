/*
 * Serializable pair of row lists for a stack check, contents and exceptions, both created empty
 * and filled by callers through the returned lists.
 */
package obvatia.bl.scan;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiReadStackCheckStackGroupedContents implements Serializable {

	private ArrayList<MultiReadStackCheckStackContents> contents = new ArrayList<>();
	private ArrayList<MultiReadStackCheckStackContents> exceptions = new ArrayList<>();

	public ArrayList<MultiReadStackCheckStackContents> getContents() {
		return contents;
	}

	public ArrayList<MultiReadStackCheckStackContents> getExceptions() {
		return exceptions;
	}
}
