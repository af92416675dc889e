/*
 * Tracks one term: how often it appears in each posting, and a log10 score recomputed on every
 * addition.
 */
package rallaria;

import java.util.HashMap;

public class TermCount {
	
	/**
	 * Keyed by posting; each value counts that term's occurrences in that posting.
	 */
	protected HashMap postingList;
	protected int numDoc = 0;
	protected int numTerm = 0;
	protected double termFreq = 0;
	protected String term;
	
	public TermCount(BlogPosting bp, int docSetSize, String term) {
		postingList = new HashMap(1);
		this.term = term;
	    addPosting(bp, docSetSize);
	} 
	
	public void addPosting(BlogPosting bp, int docSetSize)  {
		PostingObject po = ((PostingObject)postingList.get(bp));
		if(po == null) {
			postingList.put(bp, new PostingObject(bp, 1));
		} else {
			po.addOne();
		}				
		// numTerm counts every addition, including repeats within one posting. numDoc takes the
		// latest set size passed in.
		numTerm++;
		numDoc = docSetSize;
		
		// The division is done in doubles. For example, 100 documents and 10 occurrences
		// give log10(10) = 1, and 3 documents and 2 occurrences give log10(1.5).
		termFreq = Math.log((double)numDoc / numTerm)/Math.log(10);
		
	}
	
	public double getTermFreq() {
		return termFreq;
	}
	
	/**
	 * Postings never added return 0.
	 */
	public int getNumberInPosting(BlogPosting bp) {
		PostingObject po = (PostingObject)postingList.get(bp);
		
		if(po != null) {
			return po.getCount();
		} else {
			return 0;
		}
	}
	
	protected class PostingObject {
		
		public BlogPosting bp;
		public int count;
		
		public PostingObject(BlogPosting bp, int count) {
			this.bp = bp;
			this.count = count;
		}
		
		public void addOne() {
			count++;	
		}
		
		public int getCount() {
			return count;
		}
	}
	
}
