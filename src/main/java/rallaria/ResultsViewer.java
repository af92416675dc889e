/*
 * Declares a class with no members.
 */
package rallaria;

public class ResultsViewer {
	
}
