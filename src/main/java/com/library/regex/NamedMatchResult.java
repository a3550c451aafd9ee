package com.library.regex;

import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;

/**
 * Adds lookup by group name on top of MatchResult. Unknown names throw instead of returning null,
 * so null or -1 only means a known group that matched nothing.
 */
public interface NamedMatchResult extends MatchResult {
	
	/**
	 * Returns the ordered list of captured groups. All groups are indexed
	 * from zero onwards to facilitate access via the {@link
	 * MatchResult#group} and {@link MatchResult#start} and {@link
	 * MatchResult#end} methods.
	 * 
	 * @return the ordered list of captured groups 
	 */
	public List<String> orderedGroups();
	
	/**
	 * Returns the captured groups indexed by their corresponding names. Groups
	 * lacking a name identifier are omitted from the map.
	 * 
	 * @return the captured groups indexed by their corresponding names.
	 */
	public Map<String, String> namedGroups();
	
	/**
	 * Returns the name argument's captured value, or null if the given name's
	 * submatch group did not match any text.
	 *
	 * @param name a capturing group's name
	 * @return the String matched by the named capturing group
	 * @throws IllegalArgumentException if name provided is null or missing
	 * @throws IllegalStateException if no match exists
	 */
	public String group(String name);
	
	/**
	 * Returns the start index of the text matched by the named capturing group if
	 * the input locates itself within a group or -1 if no text was matched.
	 *
	 * @param name a capturing group's name
	 * @return the start index of the named capturing group input sequence.
	 * @throws IllegalArgumentException if name provided is null or missing
	 * @throws IllegalStateException if no match exists
	 */
	public int start(String name);
	
	/**
	 * Returns the end index of the text matched by the named capturing group if
	 * the input locates itself within a group or -1 if no text was matched.
	 * 
	 * @param name a capturing group's name
	 * @return the end index of the named capturing group input sequence.
	 * @throws IllegalArgumentException if name provided is null or missing
	 * @throws IllegalStateException if no match exists
	 */
	public int end(String name);

}
