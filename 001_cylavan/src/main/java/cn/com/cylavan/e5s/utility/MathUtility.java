/*
 * Rounds money amounts to two decimals: moneyFormat returns a string of plain digits, and
 * moneyFormate returns a double.
 */
package cn.com.cylavan.e5s.utility;

public class MathUtility {

	public MathUtility() {
	}

	public static String moneyFormat(double sumInputMoney) {
		if (sumInputMoney < 1000000) {
			String temp = Double.toString(Math.round(sumInputMoney * 100)
					/ 100.0);
			return temp;
		} else {
			String temp = "";
			// Amounts of a million or more are split into whole millions and a remainder, so
			// Double.toString never shows E notation. The remainder is padded until its point sits
			// at index 6. Example: 12345678.456 gives 12 and "345678.46", joined as "12345678.46".
			long temp5 = ((long) sumInputMoney) / 1000000;
			double temp2 = Math
					.round((sumInputMoney - temp5 * 1000000) * 100) / 100.0;
			if (temp2 >= 1000000) {
				temp5++;
				temp2 -= 1000000;
			}
			temp = temp5 + "";
			String temp1 = Double.toString(temp2);
			while (temp1.indexOf(".") != 6) {
				temp1 = "0" + temp1;
			}
			return temp + temp1;
		}
	}

	public static double moneyFormate(double dd) {
		double dreturn = 0.0;
		dd = dd * 100.0;
		dreturn = (Math.round(dd)) / 100.0;

		return dreturn;

	}
	
}
