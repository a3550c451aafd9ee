package com.library.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.library.collection.ExcelRow;
import com.library.collection.ExcelRowCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelUtilTest {

	@Test
	void readsDataRowsByColumnIndex(@TempDir Path dir) throws Exception {
		File file = dir.resolve("people.xlsx").toFile();
		try (Workbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			Sheet sheet = wb.createSheet();
			String[][] rows = { { "id", "name", "city" }, { "1", "Ann", "Oslo" }, { "2", null, "Rome" } };
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++)
					if (rows[r][c] != null)
						row.createCell(c).setCellValue(rows[r][c]);
			}
			wb.write(out);
		}

		ExcelUtil excel = new ExcelUtil(file);
		excel.initializeWorkbook();
		ExcelRowCollection data = excel.getExcelRowCollection();

		assertEquals(2, data.size());
		assertEquals("Ann", data.get(0).get(1).toString());
		ExcelRow gap = data.get(1);
		assertEquals(List.of(0, 2), List.copyOf(gap.keySet()));
		assertEquals("Rome", gap.get(2).toString());
		assertEquals(3, excel.getExcelRowCollection(excel.getWb().getSheetAt(0)).size());
	}
}
