package com.zaldelia;

/** Ötletek: Hibajelentes's screen and code, sending the idea to its own page. */
public class Otletek extends Hibajelentes {
	@Override
	protected String oldal() {
		return "android/otletek.php";
	}
}
