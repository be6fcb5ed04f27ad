package com.novell.oes.migration.framework.gui.utilities;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes a table to what its cells render. Callers resize from their log reader threads too, so the
 * work is done on the event dispatch thread, and they wait for it.
 */
public class TableUtil {

	/**
	 * Sets each row's height to its tallest rendered cell and each column's width to its widest
	 * rendered cell or header.
	 */
	public static void resizeTable(final JTable table) {
		resize(table, 0, true);
	}

	/**
	 * Sets the height of each row from firstRow on to its tallest rendered cell, for rows that
	 * changed or were appended while the rows above keep their heights. Column widths stay.
	 */
	public static void resizeRows(final JTable table, final int firstRow) {
		resize(table, firstRow, false);
	}

	private static void resize(final JTable table, final int firstRow, final boolean columnWidths) {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						resize(table, firstRow, columnWidths);
					}
				});
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			}
			return;
		}
		int rows = table.getRowCount();
		int columns = table.getColumnCount();
		int[] widths = new int[columns];
		for (int col = 0; col < columns; col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			TableCellRenderer headerRenderer = column.getHeaderRenderer();
			if (headerRenderer == null && table.getTableHeader() != null)
				headerRenderer = table.getTableHeader().getDefaultRenderer();
			if (headerRenderer != null) {
				Component c = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
				widths[col] = c.getPreferredSize().width;
			}
		}
		for (int row = firstRow; row < rows; row++) {
			int height = 1;
			for (int col = 0; col < columns; col++) {
				Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
				height = Math.max(height, c.getPreferredSize().height);
				widths[col] = Math.max(widths[col], c.getPreferredSize().width);
			}
			if (columns > 0 && table.getRowHeight(row) != height + table.getRowMargin())
				table.setRowHeight(row, height + table.getRowMargin());
		}
		for (int col = 0; columnWidths && col < columns; col++) {
			TableColumn column = table.getColumnModel().getColumn(col);
			int width = widths[col] + table.getIntercellSpacing().width;
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
	}
}
