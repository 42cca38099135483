/*
 * Stand-in for the course's speccheck library, which no registry serves: only the members that
 * SpecChecker calls.
 */
package speccheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Runs a spec checker's JUnit 4 checks and packs a submission when they all pass.
 */
public class SpecCheck {

	/**
	 * Runs the checks, prints each failure's message and, when all pass, writes
	 * submission.zip in the working directory with the files of srcs and of dir.
	 *
	 * @param checker the class holding the checks
	 * @param submission the archive's name, without ".zip"
	 * @param dir a folder whose files are packed too, or null
	 * @param srcs the paths of the files to pack
	 * @throws IOException if the archive cannot be written
	 */
	public static void run(Class<?> checker, String submission, File dir, String[] srcs) throws IOException {
		Result result = new JUnitCore().run(request(checker));
		for (Failure failure : result.getFailures())
			System.out.println(failure.getMessage());
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailureCount() + " of " + result.getRunCount()
				+ " checks failed. No submission was made.");
			return;
		}
		Set<File> files = new LinkedHashSet<File>();
		for (String src : srcs)
			files.add(new File(src));
		if (dir != null)
			for (File file : dir.listFiles())
				if (file.isFile())
					files.add(file);
		for (File file : files) {
			if (!file.isFile()) {
				System.out.println(file + " could not be found. No submission was made.");
				return;
			}
		}
		File zip = new File(submission + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (File file : files) {
				out.putNextEntry(new ZipEntry(file.getPath().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(file.toPath()));
				out.closeEntry();
			}
		}
		System.out.println("All " + result.getRunCount() + " checks passed. Your submission is "
			+ zip.getAbsolutePath());
	}

	/**
	 * Runs the checks and prints each one's name with passed or failed, then the score.
	 *
	 * @param checker the class holding the checks
	 */
	public static void grade(Class<?> checker) {
		JUnitCore core = new JUnitCore();
		core.addListener(new RunListener() {
			private Failure failure;
			@Override
			public void testFailure(Failure failure) {
				this.failure = failure;
			}
			@Override
			public void testFinished(Description description) {
				System.out.println(description.getMethodName() + ": "
					+ (failure == null ? "passed" : "failed. " + failure.getMessage()));
				failure = null;
			}
		});
		Result result = core.run(request(checker));
		System.out.println("Score: " + (result.getRunCount() - result.getFailureCount())
			+ " of " + result.getRunCount());
	}

	/**
	 * Tells whether another spec checker for the tag, tag.SpecChecker, can be loaded, and
	 * warns when it can.
	 *
	 * @param tag the assignment's tag
	 * @return whether such a class exists
	 */
	public static boolean hasOccludingSpecCheckers(String tag) {
		try {
			Class.forName(tag + ".SpecChecker", false, SpecCheck.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return false;
		}
		System.err.println("Warning: another spec checker, " + tag + ".SpecChecker, is on the class path.");
		return true;
	}

	/** The checker's tests in ascending SpecCheckTest order. */
	private static Request request(Class<?> checker) {
		return Request.aClass(checker).sortWith(
			Comparator.comparingInt((Description d) -> d.getAnnotation(SpecCheckTest.class).order()));
	}
}
