/*
 * Builds a set of blog postings and measures how alike their texts are. addPosting creates each
 * BlogPosting, which fetches and tokenizes its page on its own timer thread, then calls
 * indexOnePosting to merge its terms into termMap and done() to lower the waitingOn count; isReady
 * reports when every fetch has finished. After that, compareAllPostings numbers the postings and
 * fills commonTokenMap, which getMatchBetween and getMinMatch read. Separately,
 * buildWeightingMatrix followed by buildSimilarties turns termMap into weighted term vectors and a
 * table of pairwise dot products.
 */
package rallaria;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** Class representing the graph/relationships of all BlogPostings. The idea is to provide a single
 * class that can answer questions such as:
 * 1) holds all postings
 * 2) asks each posting to index itself (asks all postings to index themselves)
 * 3) goes thru all other BlogPostings and asks each one for "similarity" of the text
 * 4) organize such a map of relationships into a tree/graph/map
 * 5) then give away the info and let controller/prefuse organize etc
 * */
public class BlogMap {
	/**
	 * BlogPostings in the order they were added; compareAllPostings makes each one's position here
	 * its map index.
	 */
	protected Vector map;
	/**
	 * Maps each term to the TermCount that records which postings hold it.
	 */
	protected HashMap termMap;
	/**
	 * One row per posting and one column per term, in termMap's key iteration order, so termMap
	 * must not change between building this and using it.
	 */
	protected double[][] weightMatrix;
	protected double[][] docSimMap;
	/**
	 * Symmetric counts from TextCompare, indexed by map index.
	 */
	protected int[][] commonTokenMap;
	public static final String LIST_START = "<u";
	public static final String LIST_END = "</u";

	//synch purposes.
	protected int waitingOn;

	/**
	 * The posting that later postings get as their parent; set by a "<u" marker and cleared by
	 * "</u".
	 */
	protected BlogPosting m_parentPosting = null;

	protected int m_longestNumTokens = 0;

	public BlogMap() {
		super();
		waitingOn = 0;
		map = new Vector();
		termMap = new HashMap();
		// Starts at the current time, so the earliest date is the minimum of now and every posting
		// date.
		m_firstPostingDate = new Date();
	}

	protected Date m_firstPostingDate;

	public Date getEarliestDate() {return m_firstPostingDate;}

	public synchronized void addPosting(String postName, String postURL, String blogName, String blogURL, 
		String postingDate, String prevPosting) {
		Date pDate = new Date(postingDate);
		//TODO: fix this 105...
		pDate.setYear(105);
		if (pDate.before(m_firstPostingDate))
			m_firstPostingDate = pDate;
		// Counted before the posting is built, because its fetch starts at once and calls done()
		// when it finishes.
		waitingOn++;
		// The new posting gets the parent that applied before its own marker, so a "<u" posting is
		// not its own parent.
		BlogPosting bp = new BlogPosting(postName,postURL,blogName,blogURL,pDate,m_parentPosting,this);
		if (LIST_START.equals(prevPosting)) {
			m_parentPosting = bp;
		}
		else if (LIST_END.equals(prevPosting))
			m_parentPosting = null;
		map.add(bp);
	}

	/**
	 * Valid only after compareAllPostings has set each posting's map index and filled the table.
	 */
	public int getMatchBetween(BlogPosting bp1, BlogPosting bp2) {
		return commonTokenMap[bp1.getIndexInMap()][bp2.getIndexInMap()];
	}

	
	public Iterator iterator() {return map.iterator();}

	public void removeAllNodes() {
		Iterator iter = map.iterator();
		while (iter.hasNext()) {
			BlogPosting bp = (BlogPosting)iter.next();
			bp.removeNode();
		}
	}

	public synchronized void done() {
		waitingOn--;
	}

	public synchronized boolean isReady() {
		return waitingOn == 0;
	}

	public void indexMap() {
		for (int i=0;i<map.size();i++) {
			BlogPosting bp = (BlogPosting)map.get(i);
			indexOnePosting(bp);
		}
	}

	/**
	 * Synchronized because each posting calls this from its own fetch thread when tokenizing
	 * finishes.
	 */
	public synchronized void indexOnePosting(BlogPosting bp) {
		HashMap postingIndex = bp.getIndex();
		Iterator iter = postingIndex.keySet().iterator();
		while (iter.hasNext()) {
			String term = (String)iter.next();
			TermCount termCount = (TermCount)termMap.get(term);
			if (termCount == null)
				termMap.put(term, new TermCount(bp, map.size(), term));
			else
				termCount.addPosting(bp, map.size());
		}
	}

	public void printWeightingMatrix() {
		for (int i=0;i<map.size();i++) {
			for (int j=0;j<termMap.size();j++)
			{
			}
		}
	}

	public void buildSimilarties() {
		docSimMap = new double[map.size()][map.size()];
		for (int i=0;i<map.size();i++) {
			// Each posting counts as fully similar to itself; only the upper triangle is computed
			// and then mirrored.
			docSimMap[i][i] = 1.0;
			for (int j=i+1;j<map.size();j++) {
				double sim = findSim(i,j);
				docSimMap[i][j] = sim;
				docSimMap[j][i] = sim;
			}
		}
		System.out.println(docSimMap + "");
	}

	/**
	 * Dot product of two rows of weightMatrix, so buildWeightingMatrix must run first.
	 */
	public double findSim(int i, int j) {
		double total = 0;
		for (int z=0;z<termMap.size();z++)
			total += (weightMatrix[i][z] * weightMatrix[j][z]);
		return total;
	}
	
	public void buildWeightingMatrix() {
		weightMatrix = new double[map.size()][termMap.size()];
		for (int i=0;i<map.size();i++) {
			BlogPosting bp = (BlogPosting)map.get(i);
			double docFreq = calculateTotalDocFreq(bp);
			Iterator iter = termMap.keySet().iterator();
			int j=0;
			while (iter.hasNext()) {
				String term = (String)iter.next();
				double docTermWeight = calculateDocTermWeight(bp,term);
				// A zero weight is stored directly; a nonzero weight implies a nonzero norm, so
				// this check keeps 0/0 out of the matrix.
				if (docTermWeight == 0.0D)
					weightMatrix[i][j] = 0.0D;
				else
					weightMatrix[i][j] = docTermWeight / docFreq;
				j++;
			}
		}
	}
	
	/**
	 * Euclidean norm of the posting's raw weights: counts 3 and 4 with a term frequency of 1 give
	 * sqrt(9+16)=5, so the weights become 0.6 and 0.8.
	 */
	public double calculateTotalDocFreq(BlogPosting bp) {
		double total = 0.0D;
		Iterator iter = termMap.keySet().iterator();
		while (iter.hasNext()) {
			String term = (String)iter.next();
			TermCount tc = (TermCount)termMap.get(term);
			if (tc != null)
				total += (tc.getNumberInPosting(bp) * tc.getNumberInPosting(bp) * (tc.getTermFreq() * tc.getTermFreq()));
		}
		return Math.sqrt(total);
	}
	
	public double calculateDocTermWeight(BlogPosting bp, String term) {
		TermCount tc = (TermCount)termMap.get(term);
		if (tc != null)
			return tc.getNumberInPosting(bp) * tc.getTermFreq();
		return 0.0D;
	}

	/**
	 * Scales the largest common-token count: with a largest count of 40 and percentMatch 25, this
	 * gives (int)(40*0.25)=10.
	 */
	public int getMinMatch(int percentMatch) {
		return (int)(m_longestNumTokens * (percentMatch / 100.0D));
	}

	public void compareAllPostings() {
		// Starts at 1 so that getMinMatch scales from at least 1 even when no pair shares a token.
		m_longestNumTokens = 1;
		commonTokenMap = new int[map.size()][map.size()];
		for (int i=0;i<map.size();i++) {
			((BlogPosting)map.get(i)).setIndexInMap(i);
			for (int j=i+1;j<map.size();j++) {
				BlogPosting p1 = (BlogPosting)map.get(i);
				BlogPosting p2 = (BlogPosting)map.get(j);
				int compare = (int)TextCompare.comparePosts(p1, p2);
				commonTokenMap[i][j] = compare;
				commonTokenMap[j][i] = compare;
				if (compare > m_longestNumTokens)
					m_longestNumTokens = compare;
			}
		}
	}
}
