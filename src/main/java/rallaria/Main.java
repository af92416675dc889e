/*
 * Runs the scraper with an empty topic and today's date, then polls every 2 seconds until the map
 * is ready. After that it builds the weighting matrix and similarities and compares all postings,
 * printing progress as it goes.
 */
package rallaria;

import java.util.Date;

public class Main {

	public static BlogMap map;
	
	public static void main(String[] args) {
		
		BlogPulseScraper bps = new BlogPulseScraper();
		
		map = new BlogMap();
	
		bps.makeConnection("", map, new Date());
		
		try {
		while(!map.isReady()) {
			System.out.println("not rdy, sleep more");
			Thread.sleep(2000);
		}
		} catch(Exception e) {
			
		}
		map.buildWeightingMatrix();
		System.out.println("Indexed all");
		map.buildSimilarties();
		System.out.println("going to compare all");
		map.compareAllPostings();
		System.out.println("compaired");
		
		System.out.println("index all");
	}

}
