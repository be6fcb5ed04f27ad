/*
 * Converts one key and value to and from a small XML fragment of a project file. toXml finds each
 * object's type name with typeOf, turns the object into text with toText and escapes that text
 * with escape. The parsing constructor matches the whole fragment against PROPERTY, unescapes each
 * text and rebuilds the object with classOf and fromText, reading array elements with ITEM. escape
 * writes no '<', '>' or '"', which lets the [^<]* and [^"]* groups of PROPERTY and ITEM find where
 * each text ends.
 */
package com.novell.oes.migration.framework.base;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One key and value of a project file (MigConfModel, ProvisioningConfModel). toXml writes
 *
 * <pre>
 * &lt;property&gt;
 * &lt;key type="java.lang.String"&gt;SourcePort&lt;/key&gt;
 * &lt;value type="java.lang.Integer"&gt;636&lt;/value&gt;
 * &lt;/property&gt;
 * </pre>
 *
 * and an array value has one &lt;item&gt; line per element. The readers join a property's lines
 * without newlines and end it at the line "&lt;/property&gt;", so every text is escaped: markup
 * characters as entities, control and non-ASCII characters as numeric references. The value
 * comes back with the class it was saved with: String, Integer, Long, Boolean, Schedule, an enum
 * or an array of one of these.
 */
public class MigProperty {

	/**
	 * Must match the whole string. The groups are key type, key text, value type and value body.
	 * The body group is greedy and DOTALL, so for an array it spans the newlines and every item
	 * line up to the last "</value>".
	 */
	private static final Pattern PROPERTY = Pattern.compile(
			"\\s*<property>\\s*<key type=\"([^\"]*)\">([^<]*)</key>\\s*<value type=\"([^\"]*)\">(.*)</value>\\s*</property>\\s*",
			Pattern.DOTALL);
	/**
	 * One array element. The leading \s* takes the newline that toXml writes after the previous
	 * tag.
	 */
	private static final Pattern ITEM = Pattern.compile("\\s*<item>([^<]*)</item>");
	/**
	 * Exactly the forms escape writes; "&#" with decimal digits is a code point.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|#\\d+);");
	/**
	 * Suffix that marks an array on the value type, as in "java.lang.String[]".
	 */
	private static final String ARRAY = "[]";

	private Object key;
	private Object value;

	public MigProperty(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Parses what toXml wrote, as one string.
	 */
	public MigProperty(String oneProperty) throws MigrationException {
		Matcher m = PROPERTY.matcher(oneProperty);
		if (!m.matches())
			throw new MigrationException("Cannot parse property: " + oneProperty);
		// The key is rebuilt with its own saved type, so a key need not be a String.
		key = fromText(m.group(1), unescape(m.group(2)));
		String type = m.group(3);
		String body = m.group(4);
		if (type.endsWith(ARRAY)) {
			// "java.lang.Integer[]" becomes "java.lang.Integer".
			String componentType = type.substring(0, type.length() - ARRAY.length());
			ArrayList<Object> items = new ArrayList<Object>();
			Matcher item = ITEM.matcher(body);
			int end = 0;
			// Requiring each item to start where the last one ended stops the loop at any other
			// text. The trailing check below then rejects that text. A body of only "\n" gives
			// zero items and a zero-length array.
			while (item.find() && item.start() == end) {
				items.add(fromText(componentType, unescape(item.group(1))));
				end = item.end();
			}
			if (body.substring(end).trim().length() != 0)
				throw new MigrationException("Cannot parse the items of property " + key);
			// The array is made with the component class, so the value comes back as, say,
			// String[] and not Object[].
			Object array = Array.newInstance(classOf(componentType), items.size());
			for (int i = 0; i < items.size(); i++)
				Array.set(array, i, items.get(i));
			value = array;
		} else {
			value = fromText(type, unescape(body));
		}
	}

	public Object getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Key and value must not be null, as getClass is called on both.
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		xml.append("<property>\n");
		xml.append("<key type=\"").append(typeOf(key.getClass())).append("\">").append(escape(toText(key))).append("</key>\n");
		if (value.getClass().isArray()) {
			// The component type name plus "[]" is written instead of Class.getName of the array,
			// which would give "[Ljava.lang.String;".
			xml.append("<value type=\"").append(typeOf(value.getClass().getComponentType())).append(ARRAY).append("\">\n");
			for (int i = 0; i < Array.getLength(value); i++)
				xml.append("<item>").append(escape(toText(Array.get(value, i)))).append("</item>\n");
			xml.append("</value>\n");
		} else {
			xml.append("<value type=\"").append(typeOf(value.getClass())).append("\">").append(escape(toText(value))).append("</value>\n");
		}
		xml.append("</property>\n");
		return xml.toString();
	}

	private static String typeOf(Class<?> c) {
		// an enum constant with a body is an anonymous subclass of its enum
		if (c.getSuperclass() != null && c.getSuperclass().isEnum())
			c = c.getSuperclass();
		return c.getName();
	}

	private static String toText(Object o) {
		// name() is used rather than toString, because Enum.valueOf in fromText reads only the
		// constant's name.
		if (o instanceof Enum)
			return ((Enum<?>) o).name();
		return o.toString();
	}

	/**
	 * Five types are matched by name. Any other name must load as an enum, and loading does not
	 * initialise the class (false). Anything else ends in MigrationException.
	 */
	private static Class<?> classOf(String type) throws MigrationException {
		if (type.equals(String.class.getName()))
			return String.class;
		if (type.equals(Integer.class.getName()))
			return Integer.class;
		if (type.equals(Long.class.getName()))
			return Long.class;
		if (type.equals(Boolean.class.getName()))
			return Boolean.class;
		if (type.equals(Schedule.class.getName()))
			return Schedule.class;
		try {
			Class<?> c = Class.forName(type, false, MigProperty.class.getClassLoader());
			if (c.isEnum())
				return c;
		} catch (ClassNotFoundException e) {
			// reported below
		}
		throw new MigrationException("Unsupported property type: " + type);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object fromText(String type, String text) throws MigrationException {
		Class<?> c = classOf(type);
		try {
			if (c == String.class)
				return text;
			if (c == Integer.class)
				return Integer.valueOf(text);
			if (c == Long.class)
				return Long.valueOf(text);
			if (c == Boolean.class)
				return Boolean.valueOf(text);
			if (c == Schedule.class)
				return new Schedule(text);
			return Enum.valueOf((Class<Enum>) c, text);
		} catch (IllegalArgumentException e) {
			throw new MigrationException("Cannot read " + type + " value " + text + ": " + e.getMessage());
		}
	}

	private static String escape(String text) {
		StringBuilder sb = new StringBuilder();
		// Steps by code point, so a surrogate pair becomes one reference. For example "a<é\t"
		// becomes "a&lt;&#233;&#9;".
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			int c = text.codePointAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '"')
				sb.append("&quot;");
			else if (c < 0x20 || c > 0x7e)
				sb.append("&#").append(c).append(';');
			else
				sb.append((char) c);
		}
		return sb.toString();
	}

	/**
	 * Copies the text between matches and replaces each entity. An '&' that starts no known entity
	 * is kept as it is, so "&#233;" gives "é" but "&x;" stays "&x;".
	 */
	private static String unescape(String text) {
		Matcher m = ENTITY.matcher(text);
		StringBuilder sb = new StringBuilder();
		int last = 0;
		while (m.find()) {
			sb.append(text, last, m.start());
			String entity = m.group(1);
			if (entity.equals("amp"))
				sb.append('&');
			else if (entity.equals("lt"))
				sb.append('<');
			else if (entity.equals("gt"))
				sb.append('>');
			else if (entity.equals("quot"))
				sb.append('"');
			else
				sb.appendCodePoint(Integer.parseInt(entity.substring(1)));
			last = m.end();
		}
		sb.append(text, last, text.length());
		return sb.toString();
	}
}
