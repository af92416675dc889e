package rallaria;

import java.util.ArrayList;
import java.util.Iterator;

public class TextCompare {
	
	/**
	 * Returns the longest run of consecutive equal tokens following a token the two posts share.
	 * The shared token itself is not counted, so a lone common token scores 0.
	 */
	public static double comparePosts(BlogPosting p1, BlogPosting p2){
		
	
		String p1nouns[] = p1.getTokens();
		String p2nouns[] = p2.getTokens();
		int longestMatch = 0;
		int currentMatch = 0;
		for(int i = 0; i < p1nouns.length; i++ ){
			String term = p1nouns[i];
			
			if(p2.getIndex().containsKey(term)){
				
				//get all positions of the noun in post doc. check for match
				//eg is book, the book is great   [book, great] is match
				//   is book, the book is bad      [book, is, bad] is match
				//   gets longest match either way
				ArrayList p2TermList = p2.getIndexesOfString(term);
				
				Iterator iter = p2TermList.iterator();
				
				while (iter.hasNext()) {
					
					int p2Index = ((Integer)iter.next()).intValue();
					
					// now look forward for consecutive matches
					int j = 1;
					while(true) {
						
						
						// A run that reaches the end of either token array stops there, and its
						// length is still kept.
						if((j+p2Index >= p2nouns.length) || (i+j >= p1nouns.length)) {
							//end of post, keep the run and break free
							if(currentMatch > longestMatch) {
								longestMatch = currentMatch;
							}
							currentMatch = 0;
							break;
						}
						if(p1nouns[i+j].compareTo(p2nouns[p2Index+j]) == 0) {
							currentMatch++;
							j++;
						} else {
							if(currentMatch > longestMatch) {
								longestMatch = currentMatch;
							}
							// The run resets at the first mismatch so the next candidate position
							// starts counting from zero.
							currentMatch = 0;
							break;
						}
					}
				}
				
			} 
		}
		return longestMatch;
		
	}
	
}
