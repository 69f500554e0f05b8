/*
 * Bundles several unrelated roles into one holder of three untyped slots, first, second and third,
 * plus a type code set by whichever constructor built it. Depending on that constructor, an
 * instance acts as a DSA signer and verifier, a Gson object constructor, a Glide image stream
 * reader, a builder that checks required fields, a Crashlytics settings continuation, or a request
 * line with a readable toString. Two static helpers size and write class-file attributes. Each
 * instance method casts the slots it needs, so it works only on an instance whose slots hold those
 * types, and the DSA methods need init to run first.
 */
package app.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.calbetor.animapp.room.AppDatabase;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.n_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;

import kotlin.jvm.internal.Intrinsics;
import crash.CrashReporter;
import crash.SendReportsTask;
import crashdata.AdapterCallback;
import crashdata.FrameList;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.gson.internal.UnsafeAllocator;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import reflection.InputStreamInstantiator;
import reflection.StreamClassInstantiator;
import reflection.UnsafeInstantiator;
import reflection.UnsupportedInstantiator;
import settings.SessionSettings;
import org.bouncycastle.crypto.signers.DSAKCalculator;
import org.bouncycastle.crypto.signers.RandomDSAKCalculator;
import com.bumptech.glide.util.Preconditions;

/**
 * The int type records which constructor built the instance; toString switches on it, while the
 * other methods just cast the slots they use.
 */
public final class TaskHolder implements com.google.gson.internal.ObjectConstructor, imaging.BitmapSource, SuccessContinuation, reflection.InstanceSource, org.bouncycastle.crypto.DSAExt, WallQueries {
	public Object first;
	public Object second;
	public Object third;
	public int type;
	/**
	 * Defaults to type 7, which fills no slots.
	 */
	public TaskHolder() {
		this(7);
	}
	public TaskHolder(int type) {
		this.type = type;
		// Type 11 gets a random k calculator for DSA signing and type 12 gets three 16-int arrays;
		// other codes leave every slot null.
		switch (type) {
			case 11:
				this.first = new RandomDSAKCalculator();
				break;
			case 12:
				this.first = new int[16];
				this.second = new int[16];
				this.third = new int[16];
		}

	}
	/**
	 * Type 8 picks the first allocation strategy the runtime offers:
	 * sun.misc.Unsafe.allocateInstance, then ObjectStreamClass's hidden newInstance with Object's
	 * constructor id, then ObjectInputStream's newInstance, and otherwise an unsupported
	 * placeholder. Any reflection failure moves on to the next strategy.
	 */
	public TaskHolder(com.google.gson.internal.ConstructorConstructor factory, Class<?> rawType) {
		this.type = 8;
		this.third = factory;
		this.second = rawType;
		UnsafeAllocator instantiator;
		try {
			Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
			Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			Object unsafe = unsafeField.get(null);
			Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
			instantiator = new UnsafeInstantiator(allocateInstance, unsafe);
		} catch (Exception unsafeError) {
			try {
				Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
				getConstructorId.setAccessible(true);
				// The id is looked up once here and stored in the instantiator for every later
				// allocation.
				int constructorId = (Integer)getConstructorId.invoke(null, Object.class);
				Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
				newInstance.setAccessible(true);
				instantiator = new StreamClassInstantiator(newInstance, constructorId);
			} catch (Exception streamClassError) {
				try {
					Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
					newInstance.setAccessible(true);
					instantiator = new InputStreamInstantiator(newInstance);
				} catch (Exception inputStreamError) {
					instantiator = new UnsupportedInstantiator();
				}
			}
		}

		this.first = instantiator;
	}
	/**
	 * Type 0 stores the database along with two helpers that each keep a reference to this holder
	 * and to the database.
	 */
	public TaskHolder(AppDatabase db) {
		this.type = 0;
		this.first = db;
		this.second = new ViewModelSupplier(this, db, 2);
		this.third = new DaoStatement(this, db, 0);
	}
	/**
	 * Type 3 wraps source in an n_2 that shares the same array pool; the pool and the parser list
	 * must not be null.
	 */
	public TaskHolder(ArrayPool arrayPool, java.io.InputStream source, List parsers) {
		this.type = 3;
		Preconditions.checkNotNull(arrayPool);
		this.second = arrayPool;
		Preconditions.checkNotNull(parsers);
		this.third = parsers;
		this.first = new n_2(source, arrayPool);
	}
	/**
	 * The argument is ignored, so this is the same as type 12.
	 */
	public TaskHolder(final Object ignored) {
		this(12);
	}
	public TaskHolder(final Object value, final int type) {
		this.type = type;
		this.first = value;
	}
	/**
	 * Argument order differs from slot order: the first argument fills third, the second fills
	 * first, and the last fills second.
	 */
	public TaskHolder(Object thirdValue, Object firstValue, int type, Object secondValue) {
		this.type = type;
		this.third = thirdValue;
		this.first = firstValue;
		this.second = secondValue;
	}
	public TaskHolder(String method, String path, String version) {
		this.type = 1;
		this.first = method;
		this.second = path;
		this.third = version;
	}
	public TaskHolder(kotlin.ranges.IntRange argumentRange, Method[] methods, Method method) {
		this.type = 10;
		Intrinsics.checkNotNull(argumentRange, "argumentRange");
		this.first = argumentRange;
		this.second = methods;
		this.third = method;
	}
	/**
	 * Counts the bytes that writeAttributes will emit and registers each attribute name in the
	 * constant pool, so both methods must test the same conditions. Synthetic and Deprecated cost
	 * 6 bytes each (2-byte name index plus 4-byte length, no body), and Signature costs 8 with its
	 * 2-byte index. A pre-49 synthetic, signed, deprecated member therefore gives 6 + 8 + 6 = 20.
	 */
	public static int attributeSize(bytecode.ConstantPool constantPool, int accessFlags, int signatureIndex) {
		int i = 0;
		// 0x1000 is the JVM synthetic access flag; from class-file version 49 on the flag is
		// enough, so the attribute is emitted only for older versions.
		if ((accessFlags & 0x1000) != 0 && constantPool.majorVersion < 49) {
			constantPool.addUtf8("Synthetic");
			i = 0 + 6;
		}

		// A signatureIndex of 0 means there is no signature.
		if (signatureIndex != 0) {
			constantPool.addUtf8("Signature");
			i += 8;
		}

		if ((accessFlags & 0x20000) != 0) {
			constantPool.addUtf8("Deprecated");
			i += 6;
		}

		return i;
	}
	/**
	 * Each attribute is written as name index, 4-byte length, then body; only Signature has a
	 * body, its 2-byte index, which is why its length is 2.
	 */
	public static void writeAttributes(bytecode.ConstantPool constantPool, int accessFlags, int signatureIndex, bytecode.ByteVector output) {
		if ((accessFlags & 0x1000) != 0 && constantPool.majorVersion < 49) {
			output.putShort(constantPool.addUtf8("Synthetic"));
			output.putInt(0);
		}

		if (signatureIndex != 0) {
			output.putShort(constantPool.addUtf8("Signature"));
			output.putInt(2);
			output.putShort(signatureIndex);
		}

		if ((accessFlags & 0x20000) != 0) {
			output.putShort(constantPool.addUtf8("Deprecated"));
			output.putInt(0);
		}

	}

	/**
	 * Collects a name for each null slot (delta for first, maxAllowedDelay for second, flags for
	 * third) and throws if any are missing. With only second null, the message is "Missing
	 * required properties: maxAllowedDelay".
	 */
	public final schedule.DelayConfig build() {
		String missing = "";
		if ((Long) first == null) {
			missing = " delta";
		}

		if ((Long)second == null) {
			missing = missing.concat(" maxAllowedDelay");
		}

		if ((Set) third == null) {
			missing = androidx.compose.ui.graphics.vector.a_2.j(missing, " flags");
		}

		if (!missing.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(missing));
		} else {
			return new schedule.DelayConfig((Long)this.first, (Long)this.second, (Set) this.third);
		}
	}

	@Override
	public final Bitmap decodeBitmap(BitmapFactory.Options options) throws java.io.IOException {
		RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) ((n_2)this.first).d;
		bufferedStream.reset();
		return BitmapFactory.decodeStream(bufferedStream, null, options);
	}

	/**
	 * Same check as build, for name, importance and frames; with first and second null, the
	 * message is "Missing required properties: name importance".
	 */
	public final AdapterCallback buildChannel() {
		String missing = "";
		if ((String)this.first == null) {
			missing = " name";
		}

		if ((Integer)this.second == null) {
			missing = missing.concat(" importance");
		}

		if ((FrameList)this.third == null) {
			missing = androidx.compose.ui.graphics.vector.a_2.j(missing, " frames");
		}

		if (!missing.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(missing));
		} else {
			return new AdapterCallback((String)this.first, (Integer)this.second, (FrameList)this.third);
		}
	}

	@Override
	public final Object construct() {
		try {
			return ((UnsafeAllocator) this.first).newInstance((Class) this.second);
		} catch (Exception e) {
			StringBuilder message = new StringBuilder("Unable to create instance of ");
			message.append((Class) this.second);
			message.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
			throw new RuntimeException(message.toString(), e);
		}
	}

	@Override
	public final void stopGrowingBuffers() {
		RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) ((n_2)this.first).d;
		synchronized (bufferedStream) {
			bufferedStream.fixMarkLimit();
		}
	}

	@Override
	public final int getImageOrientation() throws IOException {
		List parsers = (List)this.third;
		RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) ((n_2)this.first).d;
		bufferedStream.reset();
		return ImageHeaderParserUtils.getOrientation(parsers, bufferedStream, (ArrayPool) this.second);
	}

	/**
	 * Keeps the leftmost bits of the message up to the order's length, counted in whole bytes, and
	 * reads them as an unsigned number. A 32-byte digest with a 160-bit order keeps its first 20
	 * bytes; a 20-byte digest with a 256-bit order is used whole.
	 */
	public final BigInteger truncateToBitLength(BigInteger order, byte[] message) {
		if (order.bitLength() >= message.length * 8) {
			return new BigInteger(1, message);
		} else {
			int length = order.bitLength() / 8;
			byte[] truncated = new byte[length];
			System.arraycopy(message, 0, truncated, 0, order.bitLength() / 8);
			return new BigInteger(1, truncated);
		}
	}

	@Override
	public final BigInteger[] generateSignature(byte[] message) {
		DSAParameters parameters = ((DSAKeyParameters)this.second).getParameters();
		BigInteger order = parameters.getQ();
		BigInteger calculateE = this.truncateToBitLength(order, message);
		BigInteger x = ((DSAPrivateKeyParameters)this.second).getX();
		if (((DSAKCalculator) this.first).isDeterministic()) {
			((DSAKCalculator) this.first).init(order, x, message);
		} else {
			((DSAKCalculator) this.first).init(order, (SecureRandom) this.third);
		}

		BigInteger k = ((DSAKCalculator) this.first).nextK();
		// Adds between 128 and 255 times q to k, since the 7-bit random is 0 to 127 plus 128.
		// Because g has order q, r is unchanged while the exponent actually used varies; s below
		// still uses the plain k.
		BigInteger randomizedK = k.add(org.bouncycastle.util.BigIntegers.createRandomBigInteger(7, CryptoServicesRegistrar.getSecureRandom((SecureRandom) this.third)).add(BigInteger.valueOf(128L)).multiply(order));
		BigInteger r = parameters.getG().modPow(randomizedK, parameters.getP()).mod(order);
		// s = k^-1 (e + x r) mod q, with the inverse taken modulo the odd order.
		BigInteger s = org.bouncycastle.util.BigIntegers.modOddInverse(order, k).multiply(calculateE.add(x.multiply(r))).mod(order);
		return new BigInteger[]{r, s};
	}

	@Override
	public final BigInteger getOrder() {
		return ((DSAKeyParameters)this.second).getParameters().getQ();
	}

	@Override
	public final boolean verifySignature(byte[] message, BigInteger r, BigInteger s) {
		DSAParameters parameters = ((DSAKeyParameters)this.second).getParameters();
		BigInteger order = parameters.getQ();
		BigInteger calculateE = this.truncateToBitLength(order, message);
		BigInteger zero = BigInteger.valueOf(0L);
		if (zero.compareTo(r) < 0 && order.compareTo(r) > 0 && zero.compareTo(s) < 0 && order.compareTo(s) > 0) {
			BigInteger w = org.bouncycastle.util.BigIntegers.modOddInverseVar(order, s);
			BigInteger u1 = calculateE.multiply(w).mod(order);
			BigInteger u2 = r.multiply(w).mod(order);
			BigInteger p = parameters.getP();
			BigInteger v = parameters.getG().modPow(u1, p).multiply(((DSAPublicKeyParameters)this.second).getY().modPow(u2, p)).mod(p).mod(order);

			return v.equals(r);
		} else {
			return false;
		}
	}

	@Override
	public final void init(boolean forSigning, CipherParameters params) {
		SecureRandom random = null;
		if (forSigning) {
			if (params instanceof ParametersWithRandom) {
				ParametersWithRandom withRandom = (ParametersWithRandom) params;
				second = (DSAPrivateKeyParameters) withRandom.getParameters();
				random = withRandom.getRandom();
			} else {
				second = (DSAPrivateKeyParameters) params;
			}
		} else {
			second = (DSAPublicKeyParameters) params;
		}

		if (forSigning && !((DSAKCalculator) first).isDeterministic()) {
			third = CryptoServicesRegistrar.getSecureRandom(random);
		} else {
			third = null;
		}
	}

	@Override
	public final ImageHeaderParser.ImageType getImageType() throws IOException {
		List parsers = (List)this.third;
		RecyclableBufferedInputStream bufferedStream = (RecyclableBufferedInputStream) ((n_2)this.first).d;
		bufferedStream.reset();
		return ImageHeaderParserUtils.getType(parsers, bufferedStream, (ArrayPool) this.second);
	}
	@Override
	public final Task then(Object settingsData) {
		SessionSettings settings = (SessionSettings) settingsData;
		final Task task;
		if (settings == null) {
			Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
			task = Tasks.forResult(null);
		} else {
			Task logEventsTask = CrashReporter.logAppExceptionEvents(((SendReportsTask) this.third).reporter);
			Task[] tasks = new Task[2];
			final Object coordinator = ((SendReportsTask) this.third).reporter.coordinator;
			Executor executor = (Executor)this.first;
			final Object sessionId;
			if (((SendReportsTask) this.third).onDemand) {
				sessionId = this.second;
			} else {
				sessionId = null;
			}

			tasks[1] = ((reporting.ReportingCoordinator)coordinator).sendReports((String)sessionId, executor);
			tasks[0] = logEventsTask;
			task = Tasks.whenAll(tasks);
		}
		return task;
	}

	@Override
	public final String toString() {
		switch (this.type) {
			case 1:
				StringBuilder stringBuilder = new StringBuilder("RequestLine{method='");
				stringBuilder.append((String)this.first);
				stringBuilder.append("', path='");
				stringBuilder.append((String)this.second);
				stringBuilder.append("', version='");
				return stringBuilder.append((String)this.third).append("'}").toString();
			default:
				return super.toString();
		}
	}
}
