package cs145.s2011C.hw1;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Tests for SpecChecker on the project's hw1 classes.
 */
public class SpecCheckerTest {

	/** The hw1 classes pass every check of the specification. */
	@Test
	public void testChecksPass() {
		Result result = JUnitCore.runClasses(SpecChecker.class);
		Assert.assertTrue(result.getFailures().toString(), result.wasSuccessful());
	}

	/** The spec checker packs both checked sources into the submission archive. */
	@Test
	public void testMainPacksSubmission() throws Exception {
		File zip = new File("YOUR_hw1_SUBMISSION.zip");
		zip.delete();
		SpecChecker.main(new String[0]);
		try (ZipFile file = new ZipFile(zip)) {
			List<String> names = Collections.list(file.entries()).stream().map(e -> e.getName()).sorted().toList();
			Assert.assertEquals(List.of("src/main/java/hw1/Animation.java", "src/main/java/hw1/Utilities.java"), names);
		} finally {
			zip.delete();
		}
	}

	/** Each differing modifier is named once; an interface is not also called abstract. */
	@Test
	public void testModifierDiff() {
		Assert.assertEquals("", SpecChecker.getModifierDiff(Modifier.PUBLIC, Modifier.PUBLIC));
		Assert.assertEquals("It should be static. It should not be final. ",
			SpecChecker.getModifierDiff(Modifier.PUBLIC | Modifier.STATIC, Modifier.PUBLIC | Modifier.FINAL));
		Assert.assertEquals("It should not be interface. ",
			SpecChecker.getModifierDiff(Modifier.PUBLIC, Modifier.PUBLIC | Modifier.INTERFACE | Modifier.ABSTRACT));
	}
}
