package com.garladex.namegen;

import static org.junit.Assert.assertTrue;

import app.core.GameThread;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The random name on character creation: a surname, then a given name from the list for the sex. */
@RunWith(RobolectricTestRunner.class)
public class NameGeneratorTest {

	// assets/name/*.dat; the last given name of each list is never drawn
	private static final List LAST = Arrays.asList("王", "李", "张", "刘", "陈", "杨", "赵", "黄");
	private static final List BOYS = Arrays.asList("明", "强", "伟", "军", "杰", "涛");
	private static final List GIRLS = Arrays.asList("丽", "芳", "娜", "敏", "静", "燕");

	@Test
	public void namesComeFromTheListsForEachSex() {
		GameThread.context = RuntimeEnvironment.getApplication();
		NameGenerator names = NameGenerator.getInstance();
		for (int i = 0; i < 100; i++) {
			String boy = names.generateName(true);
			String girl = names.generateName(false);
			assertTrue(boy, LAST.contains(boy.substring(0, 1)) && BOYS.contains(boy.substring(1)));
			assertTrue(girl, LAST.contains(girl.substring(0, 1)) && GIRLS.contains(girl.substring(1)));
		}
	}
}
