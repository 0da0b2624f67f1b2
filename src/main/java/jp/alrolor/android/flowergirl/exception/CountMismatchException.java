package jp.alrolor.android.flowergirl.exception;

public class CountMismatchException extends Exception {

	/* 不足数 */
	private int shortfall;

	/**
	 * コンストラクタ
	 * 
	 * @param totalCount 合計数
	 * @param databaseCount データベースの数
	 */
	public CountMismatchException(int totalCount, int databaseCount) {
		// Expected minus loaded, e.g. 100 expected and 97 loaded give 3; the value is negative
		// when extra rows load.
		this.shortfall = totalCount - databaseCount;
	}

	/**
	 * 不足数を取得する
	 * 
	 * @return 不足数
	 */
	public int getShortfall() {
		return shortfall;
	}
}
