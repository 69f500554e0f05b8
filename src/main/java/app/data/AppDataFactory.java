/*
 * Keeps three untyped slots, primary, secondary and tertiary, whose meaning depends on which
 * constructor filled them, and every method casts them to the types it expects, so callers must
 * pair a constructor with the methods that read matching slot types. The image methods treat
 * primary as a ByteBuffer and secondary as a header parser list, and the two builders check
 * required slots before constructing a token result or a signal. Mode 8 fills primary with a
 * class-to-writer map. For type enhancement, the three-argument constructor supplies the qualifier
 * resolver and enhancement state: enhanceTypes rebuilds Java callables through
 * createSignatureEnhancer, while resolveAnnotation and resolveNullability turn annotation names
 * into nullability qualifiers.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.calbetor.animapp.room.AppDatabase;
import com.bumptech.glide.load.ImageHeaderParser;
import com.google.firebase.encoders.EncodingException;

import annotations.Annotated;
import annotations.AnnotatedOwner;
import annotations.AnnotationDescriptor;
import annotations.Annotations;
import annotations.AnnotationsList;

import annotationsupport.AnnotationDefaults;

import app.ads.helper.IndexedFunction;

import com.bumptech.glide.util.ByteBufferUtil;

import kotlin.collections.CollectionsKt;

import constants.ConstantValue;
import constants.EnumConstantValue;

import contexts.ContextAnnotations;

import descriptorimpl.SaveTimerCoroutine;
import descriptorimpl.SubscriberAdapter;

import descriptors.CallableDescriptor;
import descriptors.CallableMemberDescriptor;
import decl.ClassDecl;
import decl.Classifier;
import descriptors.EpisodesFetchContinuation;
import descriptors.FunctionDescriptor;
import descriptors.MemberKind;
import descriptors.PaymentManagerHolder;
import descriptors.ReceiverParameter;

import descriptorutils.DescriptorHelpers;

import encoding.BaseTypeEncoder;
import encoding.TypeEncoder;

import encodingimpl.StreamEncoderContext;

import crypto.engine.CipherEngine;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.load.ImageHeaderParserUtils;

import imaging.ImageReader;

import installations.TokenResponseCode;
import installations.TokenResult;


import javaannotations.JavaAnnotationDescriptor;
import javaannotations.JavaClassDescriptor;

import javadescriptors.ExternalAnnotationDescriptor;
import javadescriptors.JavaCallableDescriptor;
import javadescriptors.JavaMethodDescriptor;
import javadescriptors.JavaPropertyDescriptor;
import javadescriptors.ValueParameterData;

import javaqualifiers.AnnotationTypeQualifierResolver;
import javaqualifiers.JavaTypeEnhancementState;
import javaqualifiers.NullabilityAnnotationNames;
import javaqualifiers.QualifierPosition;
import javaqualifiers.ReportLevel;

import javastructure.JavaAnnotation;

import json.JsonAware;
import json.JsonEncodable;
import json.JsonStreamAware;
import json.JsonStreamEncodable;

import jsonwriter.ArrayWriters;
import jsonwriter.AwareWriter;
import jsonwriter.DateWriters;
import jsonwriter.ValueWriter;

import jvmdescriptor.JvmDescriptors;

import kotlin.jvm.internal.Intrinsics;

import lazyresolve.ResolverContext;

import names.QualifiedName;

import kotlin.Pair;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import report.ToastRunnable;

import resolveutil.ResolveConstants;

import signature.SignatureParts;

import enhance.Nullability;
import typeenhancement.PartEnhancementResult;
import typeenhancement.PredefinedEnhancementInfo;
import typeenhancement.PredefinedEnhancements;
import typeenhancement.QualifierWithMigrationStatus;
import typeenhancement.ReceiverTypeSelector;
import typeenhancement.ReturnTypeSelector;
import typeenhancement.TypeEnhancementInfo;

import types.TypeConstructorRef;

import userdata.UserDataKeys;

import util.SharedUtils;

import values.DescriptorValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppDataFactory implements ImageReader, UpcomingQueries {
    /**
     * First slot: depending on the constructor, the database, a permissions list, the qualifier
     * resolver, a platform name or null, an int buffer, the writer map, or any value from the
     * generic constructor.
     */
    public Object primary;
    /**
     * Second slot: a ViewModelSupplier, request codes, the enhancement state, a platform version
     * or null, an int buffer, or the aware writer registered for JSON types; buildAuthToken
     * requires it non-null.
     */
    public Object secondary;
    /**
     * Third slot: a FieldElementHolder, result-code list, annotation provider, the Pair given for
     * platform detection, an int buffer, or a second aware writer that is not put in the map.
     */
    public Object tertiary;

    /**
     * Both helpers receive a back reference to this factory and the same database, so they share
     * it with primary.
     */
    public AppDataFactory(AppDatabase db) {
        this.primary = db;
        this.secondary = new ViewModelSupplier(this, db, 7);
        this.tertiary = new FieldElementHolder(this, db, 3);
    }

    /**
     * Keeps the three lists by reference in argument order, so later changes to them are seen
     * through the slots.
     */
    public AppDataFactory(ArrayList permissionsList, ArrayList requestCodesList, ArrayList mapResultCodeList) {
        this.primary = permissionsList;
        this.secondary = requestCodesList;
        this.tertiary = mapResultCodeList;
    }

    /**
     * Only the enhancement state is null-checked; resolveAnnotation dereferences the resolver in
     * primary whenever a name is not a nullability annotation itself.
     */
    public AppDataFactory(AnnotationTypeQualifierResolver expressionHelper, JavaTypeEnhancementState javaTypeEnhancementState, CipherEngine mapEnhancedAnnotationProvider) {
        Intrinsics.checkNotNullParameter(javaTypeEnhancementState, "javaTypeEnhancementState");
        this.primary = expressionHelper;
        this.secondary = javaTypeEnhancementState;
        this.tertiary = mapEnhancedAnnotationProvider;
    }

    // Detects the development platform: Unity from a string resource, Flutter from a bundled asset
    public AppDataFactory(androidx.core.util.Pair context) {
        this.tertiary = context;
        // A zero id is treated as no Unity resource, so detection falls through to the Flutter
        // asset check.
        int resourceId = SharedUtils.getResourceId((Context) context.first, "com.google.firebase.crashlytics.unity_version", "string");
        if (resourceId != 0) {
            this.primary = "Unity";
            this.secondary = ((Context) context.first).getResources().getString(resourceId);
            String message = "Unity Editor version is: " + (String) this.secondary;
            // Level 2 is Log.VERBOSE, so the version is logged only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
        } else {
            boolean z;
            if (((Context) context.first).getAssets() != null) {
                try {
                    // Opening the asset is only a probe: success means Flutter, and the stream is
                    // closed at once because its content is never read.
                    InputStream is = ((Context) context.first).getAssets().open("flutter_assets/NOTICES.Z");
                    if (is != null) {
                        is.close();
                    }
                    z = true;
                } catch (IOException e) {
                    z = false;
                }
            } else {
                z = false;
            }
            if (z) {
                this.primary = "Flutter";
                this.secondary = null;
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
                }
            } else {
                // Neither platform found: name and version both stay null, so readers of these
                // slots must accept null.
                this.primary = null;
                this.secondary = null;
            }
        }
    }

    // Builds the token result; the expiration timestamp is required
    public final TokenResult buildAuthToken() {
        // Only the timestamp slot is checked, so a null token string or response code is passed
        // through; with secondary null the message reads "Missing required properties:
        // tokenExpirationTimestamp".
        String missing = "";
        if (this.secondary == null) {
            missing = " tokenExpirationTimestamp";
        }
        if (missing.isEmpty()) {
            // The slots must hold a String, a Long and a TokenResponseCode, otherwise the casts
            // throw ClassCastException.
            return new TokenResult((String) this.primary, (Long) this.secondary, (TokenResponseCode) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        // Rewinding the shared buffer first means each decode starts at position zero, whatever
        // getType or getOrientation read before.
        return BitmapFactory.decodeStream(ByteBufferUtil.toStream(ByteBufferUtil.rewind((ByteBuffer) this.primary)), null, options);
    }

    // Builds the signal; name, code and address are required
    public final ToastRunnable buildSignal() {
        // Each absent slot appends its name, so all missing properties are reported together; with
        // name and code both null the message ends " name code".
        String missing = "";
        if (this.primary == null) {
            missing = " name";
        }
        if (this.secondary == null) {
            missing = missing.concat(" code");
        }
        if (this.tertiary == null) {
            missing = androidx.compose.ui.graphics.vector.a_2.j(missing, " address");
        }
        if (missing.isEmpty()) {
            // Slots are cast to String, String and Long for name, code and address, in that order.
            return new ToastRunnable((String) this.primary, (String) this.secondary, (Long) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override
    public final void release() {
    }

    @Override
    public final int getOrientation() throws IOException {
        // Orientation comes from the parser list, the rewound buffer and the array pool in
        // tertiary, which must therefore hold an ArrayPool.
        List parsers = (List) this.secondary;
        ByteBuffer buffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
        ArrayPool arrayPool = (ArrayPool) this.tertiary;
        // A null buffer returns -1 without consulting any parser.
        return buffer == null ? -1 : ImageHeaderParserUtils.getOrientation(parsers, buffer, arrayPool);
    }

    /**
     * Delegates to mode 11, so a no-argument instance holds three int buffers.
     */
    public AppDataFactory() {
        this(11);
    }

    // Mode 8 registers the writers per value type, mode 11 allocates three int buffers
    public AppDataFactory(int mode) {
        // Any mode other than 8 or 11 returns early and leaves all three slots null.
        if (mode != 8) {
            if (mode != 11) {
                return;
            }
            // Each slot gets its own ten-element int array, so the three buffers never alias.
            primary = new int[10];
            secondary = new int[10];
            tertiary = new int[10];
            return;
        }
        // A concurrent map lets threads look up and add writers at the same time; the local
        // reference and primary are the same map.
        ConcurrentHashMap map = new ConcurrentHashMap<>(100);
        primary = map;
        // The entries below make short[] and Short[] share the int writers, so they are written
        // exactly like int[] and Integer[].
        map.put(Date.class, DateWriters.dateWriter);
        ((ConcurrentHashMap) primary).put(int[].class, ArrayWriters.intArrayWriter);
        ((ConcurrentHashMap) primary).put(Integer[].class, ArrayWriters.boxedIntArrayWriter);
        ((ConcurrentHashMap) primary).put(short[].class, ArrayWriters.intArrayWriter);
        ((ConcurrentHashMap) primary).put(Short[].class, ArrayWriters.boxedIntArrayWriter);
        ((ConcurrentHashMap) primary).put(long[].class, ArrayWriters.longArrayWriter);
        ((ConcurrentHashMap) primary).put(Long[].class, ArrayWriters.boxedLongArrayWriter);
        ((ConcurrentHashMap) primary).put(byte[].class, ArrayWriters.byteArrayWriter);
        ((ConcurrentHashMap) primary).put(Byte[].class, ArrayWriters.boxedByteArrayWriter);
        ((ConcurrentHashMap) primary).put(char[].class, ArrayWriters.charArrayWriter);
        ((ConcurrentHashMap) primary).put(Character[].class, ArrayWriters.boxedCharArrayWriter);
        ((ConcurrentHashMap) primary).put(float[].class, ArrayWriters.floatArrayWriter);
        ((ConcurrentHashMap) primary).put(Float[].class, ArrayWriters.boxedFloatArrayWriter);
        ((ConcurrentHashMap) primary).put(double[].class, ArrayWriters.doubleArrayWriter);
        ((ConcurrentHashMap) primary).put(Double[].class, ArrayWriters.boxedDoubleArrayWriter);
        ((ConcurrentHashMap) primary).put(boolean[].class, ArrayWriters.booleanArrayWriter);
        ((ConcurrentHashMap) primary).put(Boolean[].class, ArrayWriters.boxedBooleanArrayWriter);
        // Two aware writers bound to this factory, differing only in their int argument; only
        // secondary is registered, under all four JSON-aware and encodable interfaces.
        secondary = new AwareWriter(this, 0);
        tertiary = new AwareWriter(this, 1);
        ((ConcurrentHashMap) primary).put(JsonStreamAware.class, (ValueWriter) secondary);
        ((ConcurrentHashMap) primary).put(JsonAware.class, (ValueWriter) secondary);
        ((ConcurrentHashMap) primary).put(JsonEncodable.class, (ValueWriter) secondary);
        ((ConcurrentHashMap) primary).put(JsonStreamEncodable.class, (ValueWriter) secondary);
    }

    /**
     * Encodes obj using the encoder stored under its exact runtime class, so a registered
     * supertype or interface is not found; a null obj writes nothing, but the slot casts for the
     * context still run first.
     */
    public final void encode(Object obj, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        StreamEncoderContext enc = new StreamEncoderContext(byteArrayOutputStream, (Map) primary, (Map) secondary, (TypeEncoder) tertiary);
        if (obj != null) {
            // For example an Integer[] value finds the entry for Integer[].class, while an
            // ArrayList value throws EncodingException unless ArrayList.class itself is a key.
            BaseTypeEncoder encoder = (TypeEncoder) ((Map) primary).get(obj.getClass());
            if (encoder != null) {
                encoder.encode(obj, enc);
            } else {
                throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
            }
        }
    }

    /**
     * Builds the signature parts for one position of a member: the selector picks that part from
     * the declaration and from every overridden descriptor, so overridden qualifiers are
     * available, and the context gains the annotations of the part picked from the declaration.
     */
    public final SignatureParts createSignatureEnhancer(CallableMemberDescriptor declaration, AnnotatedOwner containerContext, boolean isForVarargParameter, ResolverContext containerApplicabilityType, QualifierPosition typeComponentPosition, Function1 extractQualifiersFromAnnotations) {
        TypeConstructorRef qualifiers = (TypeConstructorRef) extractQualifiersFromAnnotations.invoke(declaration);
        Collection overriddenDescriptors = declaration.getOverriddenDescriptors();
        Intrinsics.checkNotNullExpressionValue(overriddenDescriptors, "this.overriddenDescriptors");
        Iterable overriddenIterable = (Iterable) overriddenDescriptors;
        // Presized to the number of overridden descriptors so the list never grows while it is
        // filled.
        ArrayList those = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(overriddenIterable, 10));
        for (CallableMemberDescriptor overridden : (Iterable<CallableMemberDescriptor>) overriddenIterable) {
            Intrinsics.checkNotNullExpressionValue(overridden, "it");
            those.add((TypeConstructorRef) extractQualifiersFromAnnotations.invoke(overridden));
        }
        ResolverContext annotatedContext = ContextAnnotations.copyWithAnnotations(containerApplicabilityType, ((Annotated) extractQualifiersFromAnnotations.invoke(declaration)).getAnnotations());
        return new SignatureParts(this, containerContext, qualifiers, those, isForVarargParameter, annotatedContext, typeComponentPosition, false, false, 192);
    }

    /**
     * Returns a new list in input order where each Java callable whose receiver, parameters or
     * return type changed or contain a function type is replaced by an enhanced copy; non-Java
     * callables and unchanged members are added as they are.
     */
    public final ArrayList enhanceTypes(ResolverContext context, Collection types) {
        Intrinsics.checkNotNullParameter(context, "c");
        Iterable typeIterable = (Iterable) types;
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(typeIterable, 10));
        for (CallableMemberDescriptor type : (Iterable<CallableMemberDescriptor>) typeIterable) {
            // Breaking out of this labelled block skips the rebuild and adds the member unchanged.
            enhance:
            {
                if (type instanceof JavaCallableDescriptor) {
                    CallableMemberDescriptor javaType = (JavaCallableDescriptor) type;
                    // A fake override of exactly one member is kept unchanged
                    if (javaType.getKind() != MemberKind.FAKE_OVERRIDE || javaType.getOriginal().getOverriddenDescriptors().size() != 1) {
                        // The member's annotations are its own, plus the containing Java class's
                        // additional annotations when that class has any.
                        ClassDecl baseAnnotationsProvider = DescriptorHelpers.getContainingClass(type);
                        Annotations additionalAnnotation;
                        if (baseAnnotationsProvider == null) {
                            additionalAnnotation = ((Annotated) type).getAnnotations();
                        } else {
                            JavaClassDescriptor javaClass;
                            if (baseAnnotationsProvider instanceof JavaClassDescriptor) {
                                javaClass = (JavaClassDescriptor) baseAnnotationsProvider;
                            } else {
                                javaClass = null;
                            }
                            List classAnnotations;
                            if (javaClass == null) {
                                classAnnotations = null;
                            } else {
                                classAnnotations = (List) javaClass.additionalAnnotations.getValue();
                            }
                            if (classAnnotations == null || classAnnotations.isEmpty()) {
                                additionalAnnotation = ((Annotated) type).getAnnotations();
                            } else {
                                // Each class-level annotation is wrapped as a descriptor with its
                                // flag set to true and appended after the member's own; two member
                                // annotations and one class annotation give a list of three.
                                ArrayList javaAnnotations = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(classAnnotations, 10));
                                for (JavaAnnotation javaAnnotation : (Iterable<JavaAnnotation>) classAnnotations) {
                                    javaAnnotations.add(new JavaAnnotationDescriptor(context, javaAnnotation, true));
                                }
                                ArrayList merged = (ArrayList) CollectionsKt.plus(((Annotated) type).getAnnotations(), javaAnnotations);
                                // An empty merge becomes the shared empty annotations object
                                // rather than an empty list wrapper.
                                additionalAnnotation = merged.isEmpty() ? AnnotationDefaults.EMPTY : new AnnotationsList(merged, 0);
                            }
                        }
                        ResolverContext contextWithAdditionalAnnotation = ContextAnnotations.copyWithAnnotations(context, additionalAnnotation);
                        CallableMemberDescriptor typeToEnhance;
                        // A property with a non-default getter uses the getter as the owner of
                        // parameters and return position; every other member is its own owner.
                        if (type instanceof JavaPropertyDescriptor) {
                            SubscriberAdapter getter = ((JavaPropertyDescriptor) type).getter;
                            if (getter != null && !getter.isDefault) {
                                Intrinsics.checkNotNull(getter);
                                typeToEnhance = getter;
                            } else {
                                typeToEnhance = type;
                            }
                        } else {
                            typeToEnhance = type;
                        }
                        JavaCallableDescriptor javaDescriptor = (JavaCallableDescriptor) type;
                        ReceiverParameter receiverParameter = javaDescriptor.getReceiverParameter();
                        QualifierPosition valueParameterPosition = QualifierPosition.VALUE_PARAMETER;
                        CallableDescriptor annotationOwner;
                        PartEnhancementResult enhancedType;
                        // Only a member with a receiver parameter gets a receiver enhancement;
                        // when the owner is a function with an extension receiver, that receiver's
                        // annotations join the context.
                        if (receiverParameter != null) {
                            CallableDescriptor function = typeToEnhance instanceof FunctionDescriptor ? (FunctionDescriptor) typeToEnhance : null;
                            PaymentManagerHolder extensionReceiver;
                            if (function == null) {
                                extensionReceiver = null;
                            } else {
                                extensionReceiver = (PaymentManagerHolder) function.getExtensionReceiverParameter();
                            }
                            ResolverContext receiverContext = extensionReceiver == null ? contextWithAdditionalAnnotation : ContextAnnotations.copyWithAnnotations(contextWithAdditionalAnnotation, ((Annotated) extensionReceiver).getAnnotations());
                            annotationOwner = typeToEnhance;
                            // The receiver part is enhanced with no predefined info and without
                            // the vararg flag.
                            enhancedType = createSignatureEnhancer(type, extensionReceiver, false, receiverContext, valueParameterPosition, ReceiverTypeSelector.INSTANCE).enhance(null);
                        } else {
                            annotationOwner = typeToEnhance;
                            enhancedType = null;
                        }
                        JavaMethodDescriptor method;
                        if (type instanceof JavaMethodDescriptor) {
                            method = (JavaMethodDescriptor) type;
                        } else {
                            method = null;
                        }
                        String propertyKey;
                        PredefinedEnhancementInfo predefined;
                        // Predefined enhancements are keyed by the method's containing class and
                        // its JVM descriptor; properties and other non-method callables get none.
                        if (method != null && (propertyKey = DescriptorHelpers.signatureKey((Classifier) method.getContainingDeclaration(), JvmDescriptors.computeJvmDescriptor(method, 3))) != null) {
                            predefined = (PredefinedEnhancementInfo) PredefinedEnhancements.BY_SIGNATURE.get(propertyKey);
                        } else {
                            predefined = null;
                        }
                        if (predefined != null) {
                            // Both sizes are read without being compared
                            predefined.parameterInfos.size();
                            javaDescriptor.getValueParameters().size();
                        }
                        // Parameters come from the owner chosen above, so a getter-backed property
                        // is enhanced with the getter's parameters.
                        List valueParameters = annotationOwner.getValueParameters();
                        Intrinsics.checkNotNullExpressionValue(valueParameters, "annotationOwnerForMember.valueParameters");
                        ArrayList parameterResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(valueParameters, 10));
                        for (PaymentManagerHolder valueParameter : (Iterable<PaymentManagerHolder>) valueParameters) {
                            IndexedFunction parameterType = new IndexedFunction(valueParameter, 24);
                            // Each parameter's context adds that parameter's own annotations on
                            // top of the member-level ones.
                            SignatureParts parts = createSignatureEnhancer(type, valueParameter, false,
                                    valueParameter == null ? contextWithAdditionalAnnotation : ContextAnnotations.copyWithAnnotations(contextWithAdditionalAnnotation, ((Annotated) valueParameter).getAnnotations()), valueParameterPosition, parameterType);
                            List parameterInfos;
                            TypeEnhancementInfo parameterInfo;
                            // Predefined info is picked by the parameter's index; getOrNull yields
                            // null when the predefined list is shorter, e.g. index 2 of a
                            // two-entry list.
                            if (predefined != null && (parameterInfos = predefined.parameterInfos) != null) {
                                parameterInfo = (TypeEnhancementInfo) CollectionsKt.getOrNull(parameterInfos, ((SaveTimerCoroutine) valueParameter).index);
                            } else {
                                parameterInfo = null;
                            }
                            parameterResults.add(parts.enhance(parameterInfo));
                        }
                        EpisodesFetchContinuation property = type instanceof EpisodesFetchContinuation ? (EpisodesFetchContinuation) type : null;
                        // The return part passes true as isForVarargParameter; a property backed
                        // by a Java field uses the FIELD position, everything else
                        // METHOD_RETURN_TYPE, and it takes the predefined return info when there
                        // is one.
                        PartEnhancementResult returnType = createSignatureEnhancer(type, annotationOwner, true, contextWithAdditionalAnnotation,
                                property != null && SharedUtils.isJavaField(property) ? QualifierPosition.FIELD : QualifierPosition.METHOD_RETURN_TYPE,
                                ReturnTypeSelector.INSTANCE).enhance(predefined == null ? null : predefined.returnInfo);
                        // True when the receiver, the return type or any parameter result contains
                        // a function type; the parameter scan stops at the first hit.
                        boolean containsFunctionType = (enhancedType != null && enhancedType.containsFunctionType) || returnType.containsFunctionType;
                        if (!containsFunctionType) {
                            Iterator iterator = parameterResults.iterator();
                            while (iterator.hasNext()) {
                                if (((PartEnhancementResult) iterator.next()).containsFunctionType) {
                                    containsFunctionType = true;
                                    break;
                                }
                            }
                        }
                        // The member is kept unchanged only when no part changed and none contains
                        // a function type; a single changed parameter, or a function-typed return
                        // alone, forces a rebuild.
                        if (!(enhancedType != null && enhancedType.wereChanges) && !returnType.wereChanges) {
                            boolean wereChanges = false;
                            Iterator iterator = parameterResults.iterator();
                            while (iterator.hasNext()) {
                                if (((PartEnhancementResult) iterator.next()).wereChanges) {
                                    wereChanges = true;
                                    break;
                                }
                            }
                            if (!wereChanges && !containsFunctionType) {
                                break enhance;
                            }
                        }
                        Pair enhancedValueParametersAnnotations;
                        if (containsFunctionType) {
                            // With a function type present, FUNCTION_TYPE_KEY is paired with a
                            // value wrapping the original descriptor and handed to enhance.
                            enhancedValueParametersAnnotations = new Pair(UserDataKeys.FUNCTION_TYPE_KEY, new DescriptorValue(type));
                        } else {
                            enhancedValueParametersAnnotations = null;
                        }
                        TypeConstructorRef receiverType = enhancedType == null ? null : enhancedType.type;
                        ArrayList parameterData = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameterResults, 10));
                        for (PartEnhancementResult result : (ArrayList<PartEnhancementResult>) parameterResults) {
                            // Each enhanced parameter type becomes ValueParameterData with its
                            // flag false, keeping the parameter order.
                            parameterData.add(new ValueParameterData(result.type, false));
                        }
                        // The rebuilt descriptor replaces type, so the enhanced copy, not the
                        // original, is added to destination.
                        type = javaDescriptor.enhance(receiverType, parameterData, returnType.type, enhancedValueParametersAnnotations);
                    }
                }
            }
            destination.add(type);
        }
        return destination;
    }

    /**
     * Tries the annotation as a nullability annotation first; failing that, the resolver maps it
     * to the qualifier annotation it stands for, which is resolved unless its report level is
     * IGNORE, and the result is copied with a flag that is true exactly when that level is WARN.
     */
    public final QualifierWithMigrationStatus resolveAnnotation(AnnotationDescriptor annotationDescriptor, boolean containerIsVarargParameter) {
        Intrinsics.checkNotNullParameter(annotationDescriptor, "annotationDescriptor");
        QualifierWithMigrationStatus it = resolveNullability(annotationDescriptor, containerIsVarargParameter);
        if (it != null) {
            return it;
        }
        AnnotationDescriptor correspondingLegacyAnnotation = ((AnnotationTypeQualifierResolver) primary).resolveQualifierAnnotation(annotationDescriptor);
        if (correspondingLegacyAnnotation == null) {
            return null;
        }
        ReportLevel annotationDefault = ((AnnotationTypeQualifierResolver) primary).resolveReportLevel(annotationDescriptor);
        if (annotationDefault == ReportLevel.IGNORE) {
            return null;
        }
        QualifierWithMigrationStatus legacy = resolveNullability(correspondingLegacyAnnotation, containerIsVarargParameter);
        return legacy != null ? QualifierWithMigrationStatus.copy(legacy, annotationDefault == ReportLevel.WARN) : null;
    }

    /**
     * Returns null when the annotation has no qualified name, when the enhancement state ignores
     * that name, or when the name is not recognised below.
     */
    public final QualifierWithMigrationStatus resolveNullability(AnnotationDescriptor annotationDescriptor, boolean containerIsVarargParameter) {
        QualifiedName fqName = annotationDescriptor.getFqName();
        if (fqName == null) {
            return null;
        }
        // Java annotations become warning-only when freshly supported or on a vararg container;
        // other annotation kinds ignore containerIsVarargParameter and become warning-only only
        // through a WARN state.
        boolean isForVarargParameter = (annotationDescriptor instanceof JavaAnnotationDescriptor) && (((JavaAnnotationDescriptor) annotationDescriptor).isFreshlySupported || containerIsVarargParameter);
        ReportLevel state = (ReportLevel) ((JavaTypeEnhancementState) secondary).reportLevelForAnnotation.invoke(fqName);
        if (state == ReportLevel.IGNORE) {
            return null;
        }
        boolean forWarning = isForVarargParameter || state == ReportLevel.WARN;
        QualifierWithMigrationStatus result;
        // Names are checked in order, the nullable and not-null sets first, then single known
        // names, and the first match wins.
        if (NullabilityAnnotationNames.nullableAnnotations.contains(fqName)) {
            result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
        } else if (NullabilityAnnotationNames.notNullAnnotations.contains(fqName)) {
            result = new QualifierWithMigrationStatus(Nullability.NOT_NULL, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.nullableName)) {
            result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.undefinedNullabilityName)) {
            result = new QualifierWithMigrationStatus(Nullability.FORCE_FLEXIBILITY, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.nonnullWithWhenName)) {
            int flags = ResolveConstants.flags;
            // The nullability follows the enum entry given as the annotation's first argument
            ConstantValue firstArgument = (ConstantValue) CollectionsKt.firstOrNull((Iterable) annotationDescriptor.getAllValueArguments().values());
            EnumConstantValue enumValue;
            if (firstArgument instanceof EnumConstantValue) {
                enumValue = (EnumConstantValue) firstArgument;
            } else {
                enumValue = null;
            }
            // A missing or non-enum first argument, including an annotation with no arguments,
            // yields NOT_NULL.
            if (enumValue == null) {
                result = new QualifierWithMigrationStatus(Nullability.NOT_NULL, forWarning);
            } else {
                // For example an entry named MAYBE yields NULLABLE with the forWarning flag
                // computed above, while an entry not listed here makes the whole method return
                // null.
                switch (enumValue.entryName.asString()) {
                    case "ALWAYS":
                        result = new QualifierWithMigrationStatus(Nullability.NOT_NULL, forWarning);
                        break;
                    case "MAYBE":
                        result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
                        break;
                    case "NEVER":
                        result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
                        break;
                    case "UNKNOWN":
                        result = new QualifierWithMigrationStatus(Nullability.FORCE_FLEXIBILITY, forWarning);
                        break;
                    default:
                        result = null;
                        break;
                }
            }
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.compatNullableName)) {
            result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.compatNonNullName)) {
            result = new QualifierWithMigrationStatus(Nullability.NOT_NULL, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.recentlyNonNullName)) {
            result = new QualifierWithMigrationStatus(Nullability.NOT_NULL, forWarning);
        } else if (Intrinsics.areEqual(fqName, NullabilityAnnotationNames.recentlyNullableName)) {
            result = new QualifierWithMigrationStatus(Nullability.NULLABLE, forWarning);
        } else {
            result = null;
        }
        if (result == null) {
            return null;
        }
        // An external annotation is marked used only when it produced a qualifier that is not
        // warning-only.
        if (!result.isForWarningOnly && annotationDescriptor instanceof ExternalAnnotationDescriptor) {
            ((ExternalAnnotationDescriptor) annotationDescriptor).markUsed();
        }
        return result;
    }

    @Override
    public final ImageHeaderParser.ImageType getType() throws IOException {
        // Rewinding first makes the detected type independent of earlier reads by decodeBitmap or
        // getOrientation; unlike getOrientation, no array pool is passed.
        return ImageHeaderParserUtils.getType((List) secondary, ByteBufferUtil.rewind((ByteBuffer) primary));
    }

    /**
     * Stores any three values; the casts in the method called later decide whether they fit, e.g.
     * buildSignal needs a String, a String and a Long.
     */
    public AppDataFactory(Object primaryVal, Object secondaryVal, Object tertiaryVal) {
        primary = primaryVal;
        secondary = secondaryVal;
        tertiary = tertiaryVal;
    }
}
