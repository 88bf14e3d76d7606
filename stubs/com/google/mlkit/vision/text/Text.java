// Stand-in for ML Kit's Text: recognized blocks, lines and elements with their boxes.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Has no getText() for the whole result, unlike ML Kit's Text.
 */
public class Text {
    private final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    abstract static class Base {
        private final String text;
        private final Rect box;

        Base(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return box;
        }

        /**
         * Built from the axis-aligned box, so unlike ML Kit's corners these never show a tilted
         * line.
         */
        public Point[] getCornerPoints() {
            return new Point[]{new Point(box.left, box.top), new Point(box.right, box.top),
                    new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
        }
    }

    public static class TextBlock extends Base {
        private final List<Line> lines;

        TextBlock(List<Line> lines, Rect box) {
            super(join(lines, "\n"), box);
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line extends Base {
        private final List<Element> elements;

        Line(List<Element> elements, Rect box) {
            super(join(elements, " "), box);
            this.elements = elements;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element extends Base {
        Element(String text, Rect box) {
            super(text, box);
        }
    }

    private static String join(List<? extends Base> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Base part : parts) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(part.getText());
        }
        return builder.toString();
    }
}
