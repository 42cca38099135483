/*
 * Checks that a submission's classes match a fixed specification, using reflection. main reads a
 * properties resource, builds the list of source paths from its tag and names, and hands them to
 * SpecCheck to either grade or run. The JUnit test methods then load hw1.Animation and
 * hw1.Utilities by name and check their modifiers, fields, constructors and required methods, and
 * reject any extra method that is not private or protected. getModifierDiff and getTypesList only
 * format the failure messages the tests show.
 */
package cs145.s2011C.hw1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.junit.Assert;

import speccheck.SpecCheck;
import speccheck.SpecCheckTest;

public class SpecChecker {
	
	static final String PATH = "src/cs145/s2011C/HW1/properties";
	private static final String NL = System.getProperty("line.separator");

	public static void main(String[] args) throws ClassNotFoundException, 
		SecurityException, NoSuchMethodException, IllegalArgumentException, 
		IllegalAccessException, InvocationTargetException, FileNotFoundException, IOException{

		Properties props = new Properties();
		// The properties resource is looked up next to this class. "tag" prefixes every entry of
		// the comma-separated "names" list, so tag t and name a become "src/main/java/t/a".
		try (InputStream is = SpecChecker.class.getResourceAsStream("properties")) {
			// Properties.load throws a NullPointerException if the resource is not found, because
			// getResourceAsStream returns null; try-with-resources closes the stream once loading
			// succeeds.
			props.load(is);
		}

		String tag = props.getProperty("tag");
		// Entries are not trimmed, so "a, b" gives a second path of "src/main/java/t/ b" with the
		// space kept.
		String[] srcs = props.getProperty("names").split(",");
		for(int i=0; i<srcs.length; i++){
			srcs[i] = "src/main/java/" + tag +"/"+ srcs[i];
		}

		File dir = null;
		// submitdir defaults to "no", and only the exact value "yes" sets a directory; any other
		// value leaves dir null for SpecCheck.run.
		if (props.getProperty("submitdir", "no").equals("yes"))
			dir = new File("src/main/java/" + tag);

		SpecCheck.hasOccludingSpecCheckers(tag);

		// Only a first argument of exactly "-g" selects grading, and later arguments are ignored;
		// otherwise the run is labelled "YOUR_" plus the tag plus "_SUBMISSION".
		if(args.length>0 && args[0].equals("-g"))
			SpecCheck.grade(SpecChecker.class);
		else
			SpecCheck.run(SpecChecker.class, "YOUR_"+tag+"_SUBMISSION", dir, srcs);
	}

	/**
	 * Builds one sentence for each modifier flag on which expected and actual disagree, and adds
	 * "not" when it is actual that has the flag. For example, expected PUBLIC|STATIC against
	 * actual PUBLIC gives "It should be static. ". Returns an empty string when every compared
	 * flag agrees. Interfaces also carry the abstract flag, so abstract is compared only when both
	 * sides agree on interface.
	 */
	public static String getModifierDiff(int expected, int actual){
		String msg = "";
		if(Modifier.isStatic(expected)!=Modifier.isStatic(actual))
			msg += "It should "+(Modifier.isStatic(actual)?"not ":"")+"be static. ";

		if(Modifier.isPublic(expected)!=Modifier.isPublic(actual))
			msg += "It should "+(Modifier.isPublic(actual)?"not ":"")+"be public. ";

		if(Modifier.isProtected(expected)!=Modifier.isProtected(actual))
			msg += "It should "+(Modifier.isProtected(actual)?"not ":"")+"be protected. ";

		if(Modifier.isPrivate(expected)!=Modifier.isPrivate(actual))
			msg += "It should "+(Modifier.isPrivate(actual)?"not ":"")+"be private. ";

		if(Modifier.isFinal(expected)!=Modifier.isFinal(actual))
			msg += "It should "+(Modifier.isFinal(actual)?"not ":"")+"be final. ";

		if(Modifier.isInterface(expected)!=Modifier.isInterface(actual))
			msg += "It should "+(Modifier.isInterface(actual)?"not ":"")+"be interface. ";
		else if(Modifier.isAbstract(expected)!=Modifier.isAbstract(actual))
			msg += "It should "+(Modifier.isAbstract(actual)?"not ":"")+"be abstract. ";

		return msg;
	}

	/**
	 * Joins canonical type names, each ending in ".class", with ", "; for example {double,
	 * String[]} gives "double.class, java.lang.String[].class". An empty array gives "". The
	 * callers strip ".class" again for their messages.
	 */
	private static String getTypesList(Class<?>[] types){
		String list = "";
		if(types.length>0){
			list += types[0].getCanonicalName()+".class";
			for(int i=1; i<types.length; i++){
				list += ", "+types[i].getCanonicalName()+".class";
			}
			return list;
		}
		return list;
	}

	/**
	 * Fails on the first of the two classes that cannot be loaded, since Assert.fail throws an
	 * AssertionError and the second lookup is then never reached.
	 */
	@SpecCheckTest(order=0)
	@org.junit.Test
	public void testForClasses() throws Exception{
		try{
			Class.forName("hw1.Animation");
		} catch (ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Animation could not be found. Check case, spelling, and that you created your class in the right package.");
		}


		try{
			Class.forName("hw1.Utilities");
		} catch (ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Utilities could not be found. Check case, spelling, and that you created your class in the right package.");
		}


	}

	//class and method tests


	@SuppressWarnings("unused")
	@SpecCheckTest(order=10)
	@org.junit.Test
	public void testHw1Animation() throws Exception{
		Field actualField = null;
		Method actualMethod = null;
		List<Constructor<?>> actualCtors = null;
		Constructor<?> actualCtor = null;
		List<Method> actualMethods = null;
		List<Class<?>> actualExceptions = null;

		List<Field> actualFields = null;

		List<Class<?>> outlawedExceptions = null;

		/***************** Class Checks *****************/

		Class<?> cls;
		try{
			cls = Class.forName("hw1.Animation");

			// The comparison is exact, so a public class that is also final or abstract fails.
			Assert.assertTrue("The modifiers for class hw1.Animation are not correct. "+getModifierDiff(Modifier.PUBLIC, cls.getModifiers()), Modifier.PUBLIC == cls.getModifiers());
		} catch (ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Animation could not be found. Check case, spelling, and that you created your class in the right package.");
		}

		// The earlier catch ends in Assert.fail, which throws, but the compiler cannot tell that
		// and treats cls as possibly unassigned; this second lookup gives it a definite value.
		cls = Class.forName("hw1.Animation");

		List<Class<?>> actualInt = Arrays.asList(cls.getInterfaces());

		//Field tests

		actualFields = new LinkedList<Field>();

		// getDeclaredFields returns only the fields this class declares, not inherited ones, so
		// fields in a superclass are not checked.
		for(Field actual : Class.forName("hw1.Animation").getDeclaredFields())
		actualFields.add(actual);

		// Static and instance fields face the same test: private or protected passes, and public
		// or package-private fails, even though the static message mentions only private.
		for(Field actual : actualFields) {

			/* static variables */
			if(Modifier.isStatic(actual.getModifiers())) {

				//If a field exists make sure its private
				Assert.assertTrue(String.format("Field hw1.Animation.%1$s is not in the specification. Any static fields you add should be private.",actual.getName()), Modifier.isPrivate(actual.getModifiers())||Modifier.isProtected(actual.getModifiers()));

			}

			/* instance variables */
			else {

				Assert.assertTrue("Instance variables must be private (or possibly protected). hw1.Animation."+actual.getName()+" is not. The only public variables should be specified constants, which must be static and final.", Modifier.isPrivate(actual.getModifiers())||Modifier.isProtected(actual.getModifiers()));

			}

		}

		//Constructor and parameter tests

		actualCtors = new LinkedList<Constructor<?>>();
		for(Constructor<?> actual : Class.forName("hw1.Animation").getDeclaredConstructors())
		actualCtors.add(actual);

		for(Constructor<?> actual : actualCtors) {
			// Only public constructors that take parameters fail; a public no-argument constructor
			// and package-private constructors pass.
			if(Modifier.isPublic(actual.getModifiers()) && actual.getParameterTypes().length != 0) {

				Assert.fail(String.format("Constructor %1$s(%2$s) is not in the specification. Any constructors you add should be private (or possibly protected).",actual.getName(),getTypesList(actual.getParameterTypes()).replace(".class", "")));

			}

		}

		//Method main(java.lang.String[]) tests.

		try{
			// A missing method ends the test in Assert.fail, so actualMethod is non-null from here
			// on.
			actualMethod = Class.forName("hw1.Animation").getDeclaredMethod("main", new Class<?>[] { String[].class });
		} catch (NoSuchMethodException e) {
			Assert.fail("You need a main method in class hw1.Animation taking 1 argument, having type java.lang.String[].");
		}

		// The return type must be exactly void; the modifier check after it requires exactly
		// public and static, so adding final or synchronized fails.
		Assert.assertEquals("Your method main(java.lang.String[]) in class hw1.Animation has the wrong return type.", void.class, actualMethod.getReturnType());
		// The match must be exact.
		Assert.assertTrue("The modifiers for method main(java.lang.String[]) in class hw1.Animation are not correct. "+getModifierDiff(Modifier.PUBLIC | Modifier.STATIC, actualMethod.getModifiers()), (Modifier.PUBLIC | Modifier.STATIC) == actualMethod.getModifiers());

		/* Checking exceptions for method main(java.lang.String[]) in class hw1.Animation */
		actualExceptions = Arrays.asList(actualMethod.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class<?>[] {});

		for(Class<?> exception : actualExceptions)
		Assert.assertFalse("The specification requires method main(java.lang.String[]) in class hw1.Animation to handle and not throw "+exception.getName()+".", outlawedExceptions.contains(exception));

		/* Checking for additional methods */

		actualMethods = new LinkedList<Method>();
		// getDeclaredMethods can include compiler-generated bridge methods, which is why the loop
		// below skips any method for which isBridge is true.
		for(Method m : Class.forName("hw1.Animation").getDeclaredMethods())
		actualMethods.add(m);

		try{
			// The lookup is repeated so that the required main method can be removed from the list
			// of extras; the catch is empty because a missing main has already failed the test
			// above.
			actualMethod = Class.forName("hw1.Animation").getDeclaredMethod("main", new Class<?>[] { String[].class });
			actualMethods.remove(actualMethod);
		} catch(NoSuchMethodException e){

		}

		for(Method m : actualMethods) {

			// Besides the removed main, any other method named main is also exempt, so an overload
			// such as main() passes even when public.
			if(!m.isBridge() &&
			!Modifier.isPrivate(m.getModifiers()) && !Modifier.isProtected(m.getModifiers()) &&
			!(m.getName().equals("main"))
			)
				Assert.fail(String.format("Method hw1.Animation.%1$s(%2$s) is not in the specification. Any methods you add should be private (or possibly protected).",m.getName(),getTypesList(m.getParameterTypes()).replace(".class", "")));
		}

	}


	/**
	 * Counts only non-static declared fields, and the bound of zero means that any single instance
	 * field in hw1.Animation fails this test, despite the wording of the message.
	 */
	@SpecCheckTest(order=5)
	@org.junit.Test
	public void testHw1AnimationFieldCount() throws Exception{

		Field[] fields = null;

		try{
			// If the class is missing, Assert.fail throws, so fields is never null when the
			// counting loop runs.
			Class<?> cls = Class.forName("hw1.Animation");
			fields = cls.getDeclaredFields();
		} catch(ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Animation could not be found. Check case, spelling, and that you created your class in the right package.");
		}

		int nInstanceVars = 0;
		for(Field f : fields){
			if(!Modifier.isStatic(f.getModifiers())){
				nInstanceVars+=1;
			}
		}
		Assert.assertTrue("You have a lot of instance variables in class hw1.Animation. Perhaps some of them should be local variables?", nInstanceVars<=0);
	}



	@SuppressWarnings("unused")
	@SpecCheckTest(order=10)
	@org.junit.Test
	public void testHw1Utilities() throws Exception{
		Field actualField = null;
		Method actualMethod = null;
		List<Constructor<?>> actualCtors = null;
		Constructor<?> actualCtor = null;
		List<Method> actualMethods = null;
		List<Class<?>> actualExceptions = null;

		List<Field> actualFields = null;

		List<Class<?>> outlawedExceptions = null;

		/***************** Class Checks *****************/

		Class<?> cls;
		try{
			cls = Class.forName("hw1.Utilities");

			Assert.assertTrue("The modifiers for class hw1.Utilities are not correct. "+getModifierDiff(Modifier.PUBLIC, cls.getModifiers()), Modifier.PUBLIC == cls.getModifiers());
		} catch (ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Utilities could not be found. Check case, spelling, and that you created your class in the right package.");
		}

		cls = Class.forName("hw1.Utilities");

		List<Class<?>> actualInt = Arrays.asList(cls.getInterfaces());

		//Field tests

		actualFields = new LinkedList<Field>();

		for(Field actual : Class.forName("hw1.Utilities").getDeclaredFields())
		actualFields.add(actual);

		for(Field actual : actualFields) {

			/* static variables */
			if(Modifier.isStatic(actual.getModifiers())) {

				//If a field exists make sure its private
				Assert.assertTrue(String.format("Field hw1.Utilities.%1$s is not in the specification. Any static fields you add should be private.",actual.getName()), Modifier.isPrivate(actual.getModifiers())||Modifier.isProtected(actual.getModifiers()));

			}

			/* instance variables */
			else {

				Assert.assertTrue("Instance variables must be private (or possibly protected). hw1.Utilities."+actual.getName()+" is not. The only public variables should be specified constants, which must be static and final.", Modifier.isPrivate(actual.getModifiers())||Modifier.isProtected(actual.getModifiers()));

			}

		}

		//Constructor and parameter tests

		actualCtors = new LinkedList<Constructor<?>>();
		for(Constructor<?> actual : Class.forName("hw1.Utilities").getDeclaredConstructors())
		actualCtors.add(actual);

		for(Constructor<?> actual : actualCtors) {
			if(Modifier.isPublic(actual.getModifiers()) && actual.getParameterTypes().length != 0) {

				Assert.fail(String.format("Constructor %1$s(%2$s) is not in the specification. Any constructors you add should be private (or possibly protected).",actual.getName(),getTypesList(actual.getParameterTypes()).replace(".class", "")));

			}

		}

		//Method interpolate(double, double, double, double, double) tests.

		try{
			// The parameter types must be five primitive doubles in this order; a method taking
			// Double or float would not be found here.
			actualMethod = Class.forName("hw1.Utilities").getDeclaredMethod("interpolate", new Class<?>[] { double.class, double.class, double.class, double.class, double.class });
		} catch (NoSuchMethodException e) {
			Assert.fail("You need a interpolate method in class hw1.Utilities taking 5 arguments, having types double, double, double, double, double.");
		}

		// The return type must be the primitive double, and the modifier check after it requires
		// exactly public and static.
		Assert.assertEquals("Your method interpolate(double, double, double, double, double) in class hw1.Utilities has the wrong return type.", double.class, actualMethod.getReturnType());
		Assert.assertTrue("The modifiers for method interpolate(double, double, double, double, double) in class hw1.Utilities are not correct. "+getModifierDiff(Modifier.PUBLIC | Modifier.STATIC, actualMethod.getModifiers()), (Modifier.PUBLIC | Modifier.STATIC) == actualMethod.getModifiers());

		/* Checking exceptions for method interpolate(double, double, double, double, double) in class hw1.Utilities */
		actualExceptions = Arrays.asList(actualMethod.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class<?>[] {});

		for(Class<?> exception : actualExceptions)
		Assert.assertFalse("The specification requires method interpolate(double, double, double, double, double) in class hw1.Utilities to handle and not throw "+exception.getName()+".", outlawedExceptions.contains(exception));

		/* Checking for additional methods */

		actualMethods = new LinkedList<Method>();
		for(Method m : Class.forName("hw1.Utilities").getDeclaredMethods())
		actualMethods.add(m);

		try{
			// Repeated lookup, used only to remove the required interpolate from the extras list;
			// the catch is empty because a missing interpolate has already failed the test.
			actualMethod = Class.forName("hw1.Utilities").getDeclaredMethod("interpolate", new Class<?>[] { double.class, double.class, double.class, double.class, double.class });
			actualMethods.remove(actualMethod);
		} catch(NoSuchMethodException e){

		}

		for(Method m : actualMethods) {

			// An extra public or package-private static helper in hw1.Utilities fails here unless
			// it is named main.
			if(!m.isBridge() &&
			!Modifier.isPrivate(m.getModifiers()) && !Modifier.isProtected(m.getModifiers()) &&
			!(m.getName().equals("main"))
			)
				Assert.fail(String.format("Method hw1.Utilities.%1$s(%2$s) is not in the specification. Any methods you add should be private (or possibly protected).",m.getName(),getTypesList(m.getParameterTypes()).replace(".class", "")));
		}

	}


	@SpecCheckTest(order=5)
	@org.junit.Test
	public void testHw1UtilitiesFieldCount() throws Exception{

		Field[] fields = null;

		try{
			Class<?> cls = Class.forName("hw1.Utilities");
			fields = cls.getDeclaredFields();
		} catch(ClassNotFoundException e) {
			Assert
			.fail("A class by the name of hw1.Utilities could not be found. Check case, spelling, and that you created your class in the right package.");
		}

		int nInstanceVars = 0;
		for(Field f : fields){
			if(!Modifier.isStatic(f.getModifiers())){
				nInstanceVars+=1;
			}
		}
		Assert.assertTrue("You have a lot of instance variables in class hw1.Utilities. Perhaps some of them should be local variables?", nInstanceVars<=0);
	}

}
