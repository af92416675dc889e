package rallaria;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** This class is meant to be a class that scrapes the results from BlogPulse and contruct a BlogMap
 * */
public class BlogPulseScraper {
	public static int MAX_RESULTS = 45;
	public static String BLOG_PULSE_URL = "http://www.blogpulse.com/conversation?query=";
	public static String BLOG_PULSE_DATA = "&link=&max_results=";
	public static String BLOG_PULSE_DATE = "&start_date=";
	public static String BLOG_PULSE_END = "&Submit.x=25&Submit.y=7&Submit=Submit";

	/**
	 * Group 1 is the date, 2 the post URL, 3 the post name, 4 the blog URL, 5 the blog name and 6
	 * the trailing list markup. The index constants below must match this order.
	 */
	public static String POSTING_ENTRY_PATTERN = "<li><span .*[ ]?class=\"date\">([0-9/]*)</span>[ $\\s]*&nbsp;[ $\\s]*<a target=\"_blank\"[ ]*href=\"([a-zA-Z0-9_/\\.:?#=\\-\\&]*)\">(.*)</a><span class=\"textSmaller\">&nbsp;\\(from:&nbsp;</span><a target=\"_blank\" href=\"([a-zA-Z0-9_/\\.:?#=\\-]*)\" class=\"linksmall\">(.*)</a><span class=\"textSmaller\">\\)</span></li>([</u]*|[<u]*)";

	public static int TOTAL_HTML = 0;
	public static int POST_DATE = 1;
	public static int POST_URL = 2;
	public static int POST_NAME = 3;
	public static int BLOG_URL = 4;
	public static int BLOG_NAME = 5;
	public static int LIST_END_HTML = 6;

	public void makeConnection(String term, BlogMap map, Date startDate) {
		try {
			// A null or empty term returns without a request and leaves the map unchanged.
			if ((term == null) || (term.length() < 1))
				return;
			//some badly needed term scrubbing to insure valid query...
			term = URLEncoder.encode(term.trim(), "UTF-8");
			// The term is URL-encoded, so spaces become '+' ("and" at blog pulse), quotes %22 and
			// '&' %26, and a multi-word term is wrapped in encoded quotes for a phrase search:
			// "red fox" becomes %22red+fox%22.
			if (term.indexOf('+') > 0)
				term = "%22" + term + "%22"; //search phrases at blog pulse	
			String dayOfMonth = startDate.getDate() < 10 ? ("0" + startDate.getDate()) : ("" + startDate.getDate());
			// getMonth counts from 0, hence the +1. Both fields are zero-padded, so March 5 gives
			// "03" and "05".
			String monthOfYear = startDate.getMonth() < 9 ? ("0" + (startDate.getMonth() + 1)) : ("" + (startDate.getMonth() + 1));
			String date = (startDate.getYear() + 1900) + monthOfYear + dayOfMonth;
			URL url = new URL(BLOG_PULSE_URL + term + BLOG_PULSE_DATA + MAX_RESULTS + BLOG_PULSE_DATE + date + BLOG_PULSE_END);
			System.out.println("CHECKING URL=" + url.toString());
			InputStream in = url.openStream();
			BufferedInputStream bufIn = new BufferedInputStream(in);
			try {
				scrapePage(bufIn, map);
			} finally {
				bufIn.close();
			}
		} catch (MalformedURLException mue) {
			System.err.println("Invalid URL");
		} catch (IOException ioe) {
			System.err.println("I/O Error - " + ioe);
		}
	}

	public void scrapePage(BufferedInputStream bufIn, BlogMap map) throws IOException {
		int data;
		StringBuffer page = new StringBuffer();
		// Each byte read becomes one char of the page text.
		while ((data = bufIn.read()) != -1) {
			page.append((char)data);
		}
		packageResults(page, map);
	}

	public void packageResults(StringBuffer page, BlogMap map) {
		Pattern	p = Pattern.compile(POSTING_ENTRY_PATTERN);
		Matcher m = p.matcher(page.subSequence(0, page.length()));
    int i = 0;
		// find(i) resets the matcher and resumes one character before the previous match's end.
		// Postings are added in page order, which the list markers rely on to assign parents.
		while (m.find(i)) {
      i = m.end() - 1;
			map.addPosting(m.group(POST_NAME),m.group(POST_URL),m.group(BLOG_NAME),m.group(BLOG_URL),
				m.group(POST_DATE),m.group(LIST_END_HTML));
		}
	}

}
