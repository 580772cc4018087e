// Working replacement for the jingbin rich editor (not served by any registry): the document the
// editor keeps in Java, as a list of blocks (paragraph, header, quote, code block, list item,
// horizontal rule, image), with the parser that reads HTML into blocks and the writer that turns
// blocks back into HTML. The caret of the editor's commands is the end of the document, so the
// document always ends with a text block.
package me.jingbin.richeditor.editor.mark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class EditorDocument {

    enum Type { P, HEADER, QUOTE, CODE, OL, UL, HR, IMG }

    /** One block. For IMG, inner is the picture's address; for HR it is empty. */
    static final class Block {
        final Type type;
        final String inner;

        Block(Type type, String inner) {
            this.type = type;
            this.inner = inner == null ? "" : inner;
        }

        boolean isText() {
            return type != Type.HR && type != Type.IMG;
        }

        /** A text block showing nothing: no text and no picture. */
        boolean isEmptyText() {
            if (!isText()) {
                return false;
            }
            if (IMG_TAG.matcher(inner).find()) {
                return false;
            }
            String text = TAG.matcher(inner).replaceAll("").replace("&nbsp;", " ").replace('\u00a0', ' ');
            return text.trim().isEmpty();
        }
    }

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern INLINE_FORMAT_TAG = Pattern.compile(
            "</?(b|strong|i|em|u|ins|s|strike|del|font|span|sub|sup|code|mark)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Set<String> VOID = new HashSet<>(Arrays.asList("area", "base", "br", "col", "embed",
            "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr"));
    private static final Set<String> BLOCK_TAGS = new HashSet<>(Arrays.asList("p", "div", "section", "article",
            "h1", "h2", "h3", "h4", "h5", "h6", "blockquote", "pre", "ol", "ul", "li", "hr", "img", "br",
            "header", "footer", "figure", "table"));

    final List<Block> blocks;

    EditorDocument(List<Block> blocks) {
        List<Block> list = new ArrayList<>(blocks);
        if (list.isEmpty() || !list.get(list.size() - 1).isText()) {
            list.add(new Block(Type.P, ""));
        }
        this.blocks = Collections.unmodifiableList(list);
    }

    static EditorDocument empty() {
        return new EditorDocument(Collections.<Block>emptyList());
    }

    Block last() {
        return blocks.get(blocks.size() - 1);
    }

    /** The same document with its last block replaced. */
    EditorDocument withLast(Block block) {
        List<Block> list = new ArrayList<>(blocks);
        list.set(list.size() - 1, block);
        return new EditorDocument(list);
    }

    /** The same document with a rule or picture at the caret. An empty last block stays after it. */
    EditorDocument withInserted(Block block) {
        List<Block> list = new ArrayList<>(blocks);
        if (last().isEmptyText()) {
            list.add(list.size() - 1, block);
        } else {
            list.add(block);
            list.add(new Block(Type.P, ""));
        }
        return new EditorDocument(list);
    }

    boolean isEmpty() {
        for (Block block : blocks) {
            if (!block.isEmptyText()) {
                return false;
            }
        }
        return true;
    }

    /** Inline formatting tags removed, text and pictures kept. */
    static String stripInlineFormats(String inner) {
        return INLINE_FORMAT_TAG.matcher(inner).replaceAll("");
    }

    // ---------------------------------------------------------------- writing

    /**
     * The document as HTML: "" when it shows nothing; else every block, without the empty blocks
     * at the end (an empty block between others is kept as a blank line).
     */
    String toHtml() {
        int end = blocks.size();
        while (end > 0 && blocks.get(end - 1).isEmptyText()) {
            end--;
        }
        return write(blocks.subList(0, end));
    }

    /**
     * All blocks, the empty caret block included, for showing in the editor page; "" for a
     * document that is one empty paragraph, so the page shows its placeholder.
     */
    String toEditingHtml() {
        return blocks.size() == 1 && last().type == Type.P && last().isEmptyText() ? "" : write(blocks);
    }

    private static String write(List<Block> blocks) {
        StringBuilder out = new StringBuilder();
        Type openList = null;
        for (Block block : blocks) {
            Type list = block.type == Type.OL || block.type == Type.UL ? block.type : null;
            if (openList != null && openList != list) {
                out.append(openList == Type.OL ? "</ol>" : "</ul>");
                openList = null;
            }
            if (list != null && openList == null) {
                out.append(list == Type.OL ? "<ol>" : "<ul>");
                openList = list;
            }
            String inner = block.isEmptyText() && block.inner.isEmpty() ? "<br/>" : block.inner;
            switch (block.type) {
                case P: out.append("<p>").append(inner).append("</p>"); break;
                case HEADER: out.append("<h2>").append(inner).append("</h2>"); break;
                case QUOTE: out.append("<blockquote>").append(inner).append("</blockquote>"); break;
                case CODE: out.append("<pre>").append(inner).append("</pre>"); break;
                case OL:
                case UL: out.append("<li>").append(inner).append("</li>"); break;
                case HR: out.append("<hr/>"); break;
                case IMG:
                    out.append("<div class=\"img-box\"><img class=\"img\" src=\"")
                            .append(attribute(block.inner)).append("\"/></div>");
                    break;
            }
        }
        if (openList != null) {
            out.append(openList == Type.OL ? "</ol>" : "</ul>");
        }
        return out.toString();
    }

    static String attribute(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescapeAttribute(String value) {
        return value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    // ---------------------------------------------------------------- reading

    /** Reads HTML (a saved document, or what the editor page reports) into blocks. */
    static EditorDocument parse(String html) {
        List<Block> out = new ArrayList<>();
        parseInto(html == null ? "" : html, Type.P, out);
        return new EditorDocument(out);
    }

    /** One top-level piece of HTML: an element (with its name and inner HTML) or a run of text. */
    private static final class Node {
        final String name; // lower case; null for text
        final String outer;
        final String inner;

        Node(String name, String outer, String inner) {
            this.name = name;
            this.outer = outer;
            this.inner = inner;
        }
    }

    /** Blocks from html; text outside any block element becomes blocks of textType. */
    private static void parseInto(String html, Type textType, List<Block> out) {
        StringBuilder inline = new StringBuilder();
        for (Node node : topLevel(html)) {
            String name = node.name;
            if (name == null || !BLOCK_TAGS.contains(name)) {
                inline.append(node.outer);
                continue;
            }
            flushInline(inline, textType, out);
            switch (name) {
                case "br":
                    break;
                case "hr":
                    out.add(new Block(Type.HR, ""));
                    break;
                case "img":
                    out.add(image(node.outer));
                    break;
                case "h1": case "h2": case "h3": case "h4": case "h5": case "h6":
                    out.add(new Block(Type.HEADER, node.inner));
                    break;
                case "pre":
                    out.add(new Block(Type.CODE, node.inner));
                    break;
                case "blockquote":
                    if (hasBlockElement(node.inner)) {
                        parseInto(node.inner, Type.QUOTE, out);
                    } else {
                        out.add(new Block(Type.QUOTE, node.inner));
                    }
                    break;
                case "ol":
                case "ul":
                    Type item = name.equals("ol") ? Type.OL : Type.UL;
                    for (Node child : topLevel(node.inner)) {
                        if ("li".equals(child.name)) {
                            out.add(new Block(item, child.inner));
                        }
                    }
                    break;
                case "li":
                    out.add(new Block(Type.UL, node.inner));
                    break;
                default: // p, div and other containers
                    String only = node.inner.trim();
                    if (isSingleImage(only)) {
                        out.add(image(only));
                    } else if (hasBlockElement(node.inner)) {
                        parseInto(node.inner, textType, out);
                    } else {
                        out.add(new Block(textType, node.inner));
                    }
                    break;
            }
        }
        flushInline(inline, textType, out);
    }

    private static void flushInline(StringBuilder inline, Type textType, List<Block> out) {
        if (inline.length() == 0) {
            return;
        }
        String inner = inline.toString();
        inline.setLength(0);
        if (isSingleImage(inner.trim())) {
            out.add(image(inner.trim()));
        } else if (!inner.trim().isEmpty()) {
            out.add(new Block(textType, inner));
        }
    }

    private static boolean isSingleImage(String html) {
        List<Node> nodes = topLevel(html);
        return nodes.size() == 1 && "img".equals(nodes.get(0).name);
    }

    private static Block image(String imgTag) {
        Matcher m = SRC.matcher(imgTag);
        String src = "";
        if (m.find()) {
            src = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
        }
        return new Block(Type.IMG, unescapeAttribute(src));
    }

    private static boolean hasBlockElement(String html) {
        for (Node node : topLevel(html)) {
            if (node.name != null && BLOCK_TAGS.contains(node.name) && !"br".equals(node.name)) {
                return true;
            }
        }
        return false;
    }

    /** Splits html into its top-level elements and text runs. Comments are dropped. */
    private static List<Node> topLevel(String html) {
        List<Node> nodes = new ArrayList<>();
        int i = 0;
        int n = html.length();
        StringBuilder text = new StringBuilder();
        while (i < n) {
            char c = html.charAt(i);
            if (c != '<') {
                text.append(c);
                i++;
                continue;
            }
            if (html.startsWith("<!--", i)) {
                int end = html.indexOf("-->", i + 4);
                i = end < 0 ? n : end + 3;
                continue;
            }
            int close = html.indexOf('>', i);
            if (close < 0 || !isTagStart(html, i)) {
                text.append(c);
                i++;
                continue;
            }
            if (html.charAt(i + 1) == '/') {
                i = close + 1; // a stray end tag
                continue;
            }
            if (text.length() > 0) {
                nodes.add(new Node(null, text.toString(), text.toString()));
                text.setLength(0);
            }
            String name = tagName(html, i + 1);
            boolean selfClosing = html.charAt(close - 1) == '/' || VOID.contains(name);
            if (selfClosing) {
                String outer = html.substring(i, close + 1);
                nodes.add(new Node(name, outer, ""));
                i = close + 1;
                continue;
            }
            int end = matchingEnd(html, close + 1, name);
            String inner;
            String outer;
            if (end < 0) { // never closed: runs to the end
                inner = html.substring(close + 1);
                outer = html.substring(i) + "</" + name + ">";
                i = n;
            } else {
                inner = html.substring(close + 1, end);
                int endClose = html.indexOf('>', end);
                outer = html.substring(i, endClose + 1);
                i = endClose + 1;
            }
            nodes.add(new Node(name, outer, inner));
        }
        if (text.length() > 0) {
            nodes.add(new Node(null, text.toString(), text.toString()));
        }
        return nodes;
    }

    private static boolean isTagStart(String html, int i) {
        if (i + 1 >= html.length()) {
            return false;
        }
        char next = html.charAt(i + 1);
        return Character.isLetter(next) || (next == '/' && i + 2 < html.length() && Character.isLetter(html.charAt(i + 2)));
    }

    private static String tagName(String html, int from) {
        int i = from;
        while (i < html.length() && (Character.isLetterOrDigit(html.charAt(i)) || html.charAt(i) == '-')) {
            i++;
        }
        return html.substring(from, i).toLowerCase(Locale.ROOT);
    }

    /** Index of the end tag that closes the element named name whose content starts at from, or -1. */
    private static int matchingEnd(String html, int from, String name) {
        int depth = 1;
        int i = from;
        while (i < html.length()) {
            int lt = html.indexOf('<', i);
            if (lt < 0) {
                return -1;
            }
            if (html.startsWith("<!--", lt)) {
                int end = html.indexOf("-->", lt + 4);
                if (end < 0) {
                    return -1;
                }
                i = end + 3;
                continue;
            }
            int gt = html.indexOf('>', lt);
            if (gt < 0) {
                return -1;
            }
            if (isTagStart(html, lt)) {
                boolean closing = html.charAt(lt + 1) == '/';
                String tag = tagName(html, closing ? lt + 2 : lt + 1);
                if (tag.equals(name)) {
                    if (closing) {
                        depth--;
                        if (depth == 0) {
                            return lt;
                        }
                    } else if (html.charAt(gt - 1) != '/') {
                        depth++;
                    }
                }
            }
            i = gt + 1;
        }
        return -1;
    }
}
