/*
 * Scans markup text into a tree of Node objects and lets callers walk it through a cursor. parse
 * copies the text and calls parseTags, which finds each <...> region, skips comments and <! or <?
 * declarations, and makes a Node for every opening tag. It reads each tag's attributes with
 * readToken and recurses into the tag unless it is self-closing. Every node also goes into the
 * flat nodes list in document order, and after parse, current points at the first node, from which
 * moveToChild, moveToNext, moveToParent and getAttr all work.
 */
package j.f.a.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagParser {

	/**
	 * start and end are offsets into html of the tag text between '<' and '>', with a self-closing
	 * '/' left out; tagName is that whole text with its attributes, so <img src="a.png"/> gives
	 * img src="a.png", not just img.
	 */
	public class Node {
		public int start;
		public int end;
		public String tagName;
		public HashMap<String, String> attrs;
		public Node parent;
		/**
		 * child links only the first child; later children follow from it through next.
		 */
		public Node child;
		public Node next;
	}

	public List<Node> nodes;
	public String html;
	public int htmlLength;
	public boolean parsing;
	//
	public Node current;

	public void moveToParent() {
		if (current != null) {
			current = current.parent;
		}
	}

	/**
	 * Skips leading space, tab, CR, LF, '=' and '<', then reads up to the next such character, or
	 * between matching single or double quotes. pos[0] is set one past the character that ended
	 * the token, or to -1 on bad arguments, and null comes back for an empty token. Example with a
	 * href="x" and end 10: from 2 it returns "href" with pos[0] 7, and from 7 it returns "x" with
	 * pos[0] 10.
	 */
	public String readToken(String full, int end, int start, int[] pos) {
		pos[0] = -1;
		String val = null;
		char next;
		if (start >= 0 && start < end && full != null) {
			next = full.charAt(start);

			int tokenEnd;
			while ((next == 32 || next == 9 || next == 13 || next == 10
					|| next == 61 || next == 60) && start < end - 1) {
				++start;
				next = full.charAt(start);
			}

			if (next != 39 && next != 34) {
				next = full.charAt(start);

				tokenEnd = start;

				while (next != 32 && next != 9 && next != 13 && next != 10
						&& next != 61 && next != 60 && tokenEnd < end) {
					++tokenEnd;
					next = tokenEnd < end ? full.charAt(tokenEnd) : next;
				}
			} else {
				char quote = next;
				++start;
				if (start < end) {
					next = full.charAt(start);

					for (tokenEnd = start; next != quote && tokenEnd < end - 1; next = full
							.charAt(tokenEnd)) {
						++tokenEnd;
					}
				} else {
					tokenEnd = start;
				}
			}

			if (tokenEnd > start) {
				val = full.substring(start, tokenEnd);
			}

			pos[0] = tokenEnd + 1;
		}

		return val;
	}

	/**
	 * @param name
	 *            key
	 * @return string type value
	 */
	public String getAttr(String name) {
		if (current != null && current.attrs.containsKey(name)) {
			return current.attrs.get(name);
		}
		return null;
	}

	/**
	 * @return true if moved
	 */
	public boolean moveToChild() {
		if (current != null) {
			Node n = current.child;
			if (n != null) {
				current = n;
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if moved
	 */
	public boolean moveToNext() {
		if (current != null) {
			Node n = current.next;
			if (n != null) {
				current = n;
				return true;
			}
		}
		return false;
	}

	/**
	 * Inner use only
	 * 
	 * @return the next round parsing start position, -1 means end of html
	 *         document
	 */
	public int parseTags(int startPos, Node parent) {
		if (htmlLength > startPos && startPos >= 0) {

			Node lastNode = null;
			Node node;
			while (htmlLength > startPos && startPos >= 0) {
				// on region start index
				int posS = html.indexOf('<', startPos);

				// comments
				while (posS + 3 < htmlLength
						&& html.charAt(posS + 1) == '!'
						&& html.charAt(posS + 2) == '-'
						&& html.charAt(posS + 3) == '-') {
					// A run of comments is skipped to the next '<' after each "-->"; an unclosed
					// comment stops the skipping, and the '!' check below drops that tag.
					int posE = html.indexOf("-->", posS + 3);
					if (posE >= posS + 3) {
						posS = html.indexOf('<', posE + 3);
					} else {
						break;
					}
				}

				// no tag
				if (posS < 0) {
					return -1;
				}

				// region end index
				int posE = html.indexOf('>', posS);
				// A '<' with no '>' after it marks the parse as unfinished, which keeps parse from
				// setting current.
				if (posE < 1) {
					parsing = false;
					return -1;
				}
				boolean selfClosing = false;
				if (html.charAt(posE - 1) == '/') {
					selfClosing = true;
				}
				if (selfClosing) {
					--posE;
				}

				// mark the next round position
				startPos = posE + 1;

				// process special tag
				char c = html.charAt(posS + 1);
				// A closing tag of any name ends the current level and returns the position after
				// it, so tags are not matched by name.
				if (c == '!' || c == '?') {
					continue;
				} else if (c == '/') {
					// move position
					return startPos;
				}

				// new node
				node = new Node();
				node.next = null;
				node.child = null;
				node.parent = parent;
				node.start = posS + 1;
				node.end = posE;
				node.tagName = new String(html.substring(posS + 1, posE));
				node.attrs = new HashMap<String, String>();

				// attributes
				int pos[] = { 0 };
				int posEnd = node.end - node.start;
				while (pos[0] >= 0 && pos[0] < posEnd) {
					String attrName = readToken(node.tagName, posEnd, pos[0],
							pos);
					if (attrName != null && pos[0] < posEnd) {
						// pos[0] sits one past the character that ended the name, so a value is
						// read only when '=' directly follows the name; with href = x, href is
						// left out.
						if (node.tagName.charAt(pos[0] - 1) == '=') {
							String attrValue = readToken(node.tagName, posEnd,
									pos[0], pos);
							if (attrValue != null) {
								node.attrs.put(attrName, attrValue);
							}
						}
					} else {
						break;
					}
				}

				// The first node of a level becomes parent.child; at top level it is reached only
				// through nodes.get(0).
				if (lastNode != null) {
					lastNode.next = node;
				} else if (parent != null) {
					parent.child = node;
				}

				if (nodes == null) {
					nodes = new ArrayList<Node>();
				}
				if (nodes != null) {
					nodes.add(node);
				}

				// recursion parse
				if (!selfClosing) {
					// The recursion returns the position after the closing tag, or -1 or the text
					// length once input runs out, and either of those ends this loop as well.
					startPos = parseTags(startPos, node);
				}

				// point to next
				lastNode = node;
			}
			return startPos;
		}
		return -1;
	}

	/**
	 * Parsing operation
	 * 
	 * @param html
	 *            html text
	 */
	public void parse(String html) {
		if (html != null && html.length() > 0) {
			// 这里句new一个全新的
			this.html = new String(html);
			if (this.html != null) {
				htmlLength = this.html.length();
				parsing = true;

				parseTags(0, null);

				// parse does not empty nodes, so after a second call get(0) is still the first
				// node of the earlier text.
				if (parsing && nodes != null && nodes.size() > 0) {
					current = nodes.get(0);
				}
			}
		}
	}
}
