/*
 * Holds one posting's metadata and fetches its text in the background. The constructor schedules a
 * FetchingThread, which loads the page through a JEditorPane, splits the text into
 * whitespace-separated tokens and records the positions of each token in index. It then passes the
 * posting to BlogMap.indexOnePosting and finally calls map.done(), so BlogMap's pending count
 * drops once per posting. The parent link and the prefuse Node connect the posting to the
 * displayed graph.
 */
package rallaria;

import edu.berkeley.guir.prefuse.graph.Node;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A single blog posting; fetches and indexes its text in the background.
 */
public class BlogPosting {
	protected String postingName;
	protected String postingURL;
	protected String blogName;
	protected String blogURL;
	protected Date postingDate;
	protected StringBuffer postingText;
	protected String[] postTokens;
	protected BlogMap map;
	/**
	 * Maps each token to the IndexEntry holding the positions where that token occurs.
	 */
	protected HashMap index;

	protected BlogPosting m_parentPosting;

	protected Node m_node;

	/**
	 * Assigned by BlogMap.compareAllPostings; it selects this posting's row and column in the
	 * match table.
	 */
	protected int mapIndex;

	public BlogPosting(String postName, String postURL, String blogName, String blogURL, Date postingDate,
			BlogPosting parentPost, BlogMap map) {
		super();
		index = new HashMap();
		postingName = postName;
		postingURL = postURL;
		this.blogName = blogName;
		this.blogURL = blogURL;
		this.postingDate = postingDate;
		this.map = map;
		this.m_parentPosting = parentPost;

		// The fetch starts at once on the timer's thread, so the constructor returns before the
		// text, tokens and index exist. The task cancels the timer when done, ending its thread.
		Timer timer = new Timer();
		timer.schedule(new FetchingThread(this, timer), 0);
	}

	public String[] getTokens() {return postTokens;}

	public void setIndexInMap(int i) {mapIndex = i;}
	public int getIndexInMap() {return mapIndex;}

	public Node getNode() {return m_node;}
	public void removeNode() {setNode(null);}
	public void setNode(Node node) {m_node = node;}

	public boolean hasParent() {return m_parentPosting != null;}
	public BlogPosting getParent() {return m_parentPosting;}

	/**
	 * Calls done() after a successful scrape and in each catch branch, so a failed fetch still
	 * lets BlogMap become ready.
	 */
	public void getPostingText() {
		try {
			scrapePost();
			map.done();
		} catch (MalformedURLException mue) {
			System.err.println("Invalid URL" + mue);
			map.done();
		} catch (IOException ioe) {
			System.err.println("I/O Error - " + ioe);
			map.done();
		} catch (Exception e) {
			System.out.println("Generic error: - " + e);
			map.done();
		}
	}

	public void scrapePost() throws IOException {
		postingText = cleanPost();
		// Splits on single whitespace characters, so "a  b" gives "a", "", "b", and an empty page
		// gives one empty token.
		postTokens = postingText.toString().split("\\s");
		indexTokens();
	}

	public HashMap getIndex() {
		return index;
	}

	protected class FetchingThread extends TimerTask {
		BlogPosting thePosting;
		Timer theTimer;
		public FetchingThread(BlogPosting bp, Timer timer) {thePosting = bp; theTimer = timer;}
		public void run() {
			thePosting.getPostingText();
			// Cancelling after the work ends the timer's only thread, because each posting owns
			// its own timer.
			theTimer.cancel();
		}
	}
	
	public void indexTokens() {
		//underlying assumption is that the tokenizer breaks the two words because there WAS something
		//separating the two real words. Like a space/non-word char or something...
		for (int i=0;i<postTokens.length;i++) {
			// For the tokens the, cat, the, positions 0 and 2 end up under "the" and position 1
			// under "cat".
			if (index.containsKey(postTokens[i])) {
				((IndexEntry)index.get(postTokens[i])).addEntry(i);
			} else {
				index.put(postTokens[i], new IndexEntry(i));
			}
		}
		// Called only after the local index is complete, because BlogMap reads this posting's
		// index keys.
		map.indexOnePosting(this);
	}

	public ArrayList getIndexesOfString(String str) {
		if (index.containsKey(str))
			return ((IndexEntry)index.get(str)).getList();
		// An unknown string gets a fresh empty list rather than null.
		return new ArrayList();
	}

	public String getBlogName() {return blogName;}
	public String getPostName() {return postingName;}
	public String getURL() {return postingURL;}
	public String getDate() {return postingDate.toString();}
	
	//loads the posting page synchronously and returns its plain text
	public StringBuffer cleanPost() {
		JEditorPane jpane = new JEditorPane();
		jpane.setEditorKit(
		  new HTMLEditorKit() {
		    public Document createDefaultDocument() {
		      AbstractDocument doc = (AbstractDocument) super.createDefaultDocument();
		      // A priority of -1 makes the document load synchronously, so setPage returns with
		      // the content already in place and selectAll can capture all of it.
		      doc.setAsynchronousLoadPriority(-1);
		      return doc;
		    }
		  });
		try {
			jpane.setPage(postingURL);
			System.out.println("Loaded--:" + postingURL);
			// Selecting everything and reading the selection yields the rendered text without HTML
			// tags.
			jpane.selectAll();
			
		} catch (Exception e) {
			System.out.println("E" + e);
			System.out.println("Unable to retreave data for " + postingURL);
			return new StringBuffer("");
		}
		// getSelectedText is null when the loaded page has no text, which is treated as a failed
		// load.
		if (jpane.getSelectedText() != null)
			return new StringBuffer(jpane.getSelectedText());
		else {
			System.out.println("Unable to retreave data for " + postingURL);
			return new StringBuffer("");
		}
	}



}
