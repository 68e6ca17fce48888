// Stand-in for part of the unserved signalr-messagepack library, written from its callers in this
// tree: the object mapping MessagePackHubProtocol needs to carry the app's Jackson-annotated classes.
package com.microsoft.signalr.messagepack;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessageFormat;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

import java.io.IOException;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps Java objects to MessagePack values and back, the way Jackson maps them to JSON.
 *
 * <p>null, booleans, numbers, String, char, byte[] (as binary), enums (by name or the constant's
 * {@code @JsonProperty}), arrays, collections and maps travel as themselves. Any other object
 * travels as a map keyed by its property names: a property is a field, a getter ({@code getX},
 * {@code isX}) or a setter ({@code setX}); {@code @JsonProperty("n")} on any of them renames it,
 * {@code @JsonIgnore} on any of them drops it. Written are public getters, public fields and fields
 * marked {@code @JsonProperty}; read are setters, else the field. Unknown keys are skipped on read,
 * and a nil read into a primitive gives its zero.
 */
public final class MessagePackMapper {

    private MessagePackMapper() {
    }

    /** The MessagePack bytes of one value. */
    public static byte[] encode(Object value) {
        try (MessageBufferPacker packer = MessagePack.newDefaultBufferPacker()) {
            write(packer, value);
            packer.flush();
            return packer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot encode " + value, e);
        }
    }

    /** One value of the given type, read from MessagePack bytes. A null type reads plain values. */
    @SuppressWarnings("unchecked")
    public static <T> T decode(byte[] data, Type type) {
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data)) {
            return (T) read(unpacker, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot decode a " + type, e);
        }
    }

    /** Writes one value. */
    public static void write(MessagePacker p, Object v) throws IOException {
        if (v == null) {
            p.packNil();
        } else if (v instanceof String) {
            p.packString((String) v);
        } else if (v instanceof Boolean) {
            p.packBoolean((Boolean) v);
        } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            p.packLong(((Number) v).longValue());
        } else if (v instanceof Double) {
            p.packDouble((Double) v);
        } else if (v instanceof Float) {
            p.packFloat((Float) v);
        } else if (v instanceof BigInteger) {
            p.packBigInteger((BigInteger) v);
        } else if (v instanceof BigDecimal) {
            // BigDecimal is written as its plain-notation string, so 1E+3 travels as "1000",
            // whereas Jackson writes a BigDecimal as a number in JSON; convertScalar parses such a
            // string back when a BigDecimal is wanted.
            p.packString(((BigDecimal) v).toPlainString());
        } else if (v instanceof Character || v instanceof CharSequence) {
            p.packString(v.toString());
        } else if (v instanceof byte[]) {
            byte[] b = (byte[]) v;
            p.packBinaryHeader(b.length);
            p.writePayload(b);
        } else if (v instanceof Enum) {
            p.packString(enumName((Enum<?>) v));
        } else if (v.getClass().isArray()) {
            int n = Array.getLength(v);
            p.packArrayHeader(n);
            for (int i = 0; i < n; i++) {
                write(p, Array.get(v, i));
            }
        } else if (v instanceof Collection) {
            Collection<?> c = (Collection<?>) v;
            p.packArrayHeader(c.size());
            for (Object o : c) {
                write(p, o);
            }
        } else if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            p.packMapHeader(m.size());
            for (Map.Entry<?, ?> e : m.entrySet()) {
                write(p, e.getKey());
                write(p, e.getValue());
            }
        } else {
            writeBean(p, v);
        }
    }

    /** Reads one value as the given type; a null type or Object reads plain values (maps, lists). */
    public static Object read(MessageUnpacker u, Type type) throws IOException {
        return readValue(u, type == null ? Object.class : type, Collections.emptyMap());
    }

    // ---------------------------------------------------------------- writing objects

    private static void writeBean(MessagePacker p, Object v) throws IOException {
        Class<?> cls = v.getClass();
        // Any class under java. or javax. that reaches this point is rejected, for example
        // java.util.Date or java.util.UUID, whereas Jackson by default writes a Date as epoch
        // milliseconds and a UUID as its string.
        if (cls.getName().startsWith("java.") || cls.getName().startsWith("javax.")) {
            throw new IllegalArgumentException("No MessagePack mapping for " + cls.getName());
        }
        List<Prop> props = new ArrayList<>();
        for (Prop prop : describe(cls).values()) {
            if (prop.canWrite()) {
                props.add(prop);
            }
        }
        p.packMapHeader(props.size());
        for (Prop prop : props) {
            p.packString(prop.wireName);
            write(p, prop.get(v));
        }
    }

    // ---------------------------------------------------------------- reading

    private static Object readValue(MessageUnpacker u, Type type, Map<TypeVariable<?>, Type> bindings)
            throws IOException {
        type = resolve(type, bindings);
        Class<?> raw = rawClass(type);
        MessageFormat format = u.getNextFormat();
        ValueType vt = format.getValueType();
        if (vt == ValueType.NIL) {
            u.unpackNil();
            return raw.isPrimitive() ? zeroOf(raw) : null;
        }
        if (raw == Object.class) {
            return readAny(u);
        }
        if (raw == byte[].class) {
            return readBytes(u, vt);
        }
        if (raw.isArray() || type instanceof GenericArrayType) {
            Type component = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            List<Object> items = readList(u, component, bindings, expect(u, vt, ValueType.ARRAY, type));
            Object array = Array.newInstance(rawClass(component), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, items.get(i));
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(raw) || raw == Iterable.class) {
            int n = expect(u, vt, ValueType.ARRAY, type);
            Collection<Object> c = newCollection(raw);
            c.addAll(readList(u, typeArg(type, 0), bindings, n));
            return c;
        }
        if (Map.class.isAssignableFrom(raw)) {
            int n = expect(u, vt, ValueType.MAP, type);
            Map<Object, Object> m = newMap(raw);
            Type keyType = typeArg(type, 0);
            Type valueType = typeArg(type, 1);
            for (int i = 0; i < n; i++) {
                Object key = convertScalar(readAny(u), rawClass(resolve(keyType, bindings)), keyType);
                m.put(key, readValue(u, valueType, bindings));
            }
            return m;
        }
        if (isScalar(raw)) {
            return convertScalar(readAny(u), raw, type);
        }
        return readBean(u, vt, type, raw);
    }

    private static Object readBean(MessageUnpacker u, ValueType vt, Type type, Class<?> raw)
            throws IOException {
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
            throw new IllegalArgumentException("Cannot create an instance of " + raw.getName());
        }
        int n = expect(u, vt, ValueType.MAP, type);
        Object bean = newInstance(raw);
        Map<TypeVariable<?>, Type> bindings = bindingsOf(type);
        Map<String, Prop> props = describe(raw);
        for (int i = 0; i < n; i++) {
            Object key = readAny(u);
            Prop prop = key == null ? null : props.get(key.toString());
            // A key with no matching readable property is skipped with its whole value, whereas a
            // default Jackson ObjectMapper fails on an unknown property unless
            // FAIL_ON_UNKNOWN_PROPERTIES is turned off.
            if (prop == null || !prop.canRead()) {
                u.skipValue();
                continue;
            }
            prop.set(bean, readValue(u, prop.readType(), bindings));
        }
        return bean;
    }

    private static List<Object> readList(MessageUnpacker u, Type element,
            Map<TypeVariable<?>, Type> bindings, int n) throws IOException {
        List<Object> items = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            items.add(readValue(u, element, bindings));
        }
        return items;
    }

    private static int expect(MessageUnpacker u, ValueType actual, ValueType wanted, Type type)
            throws IOException {
        if (actual != wanted) {
            throw new IllegalArgumentException(
                    "Expected a MessagePack " + wanted + " for " + type.getTypeName() + " but found " + actual);
        }
        return wanted == ValueType.ARRAY ? u.unpackArrayHeader() : u.unpackMapHeader();
    }

    /** A plain value: null, Boolean, Long (or BigInteger), Double, String, byte[], List, Map. */
    private static Object readAny(MessageUnpacker u) throws IOException {
        MessageFormat format = u.getNextFormat();
        switch (format.getValueType()) {
            case NIL:
                u.unpackNil();
                return null;
            case BOOLEAN:
                return u.unpackBoolean();
            case INTEGER:
                if (format == MessageFormat.UINT64) {
                    BigInteger big = u.unpackBigInteger();
                    return big.bitLength() < 64 ? (Object) big.longValue() : big;
                }
                return u.unpackLong();
            case FLOAT:
                return u.unpackDouble();
            case STRING:
                return u.unpackString();
            case BINARY:
                return u.readPayload(u.unpackBinaryHeader());
            case ARRAY: {
                int n = u.unpackArrayHeader();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(readAny(u));
                }
                return list;
            }
            case MAP: {
                int n = u.unpackMapHeader();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    Object key = readAny(u);
                    map.put(key, readAny(u));
                }
                return map;
            }
            case EXTENSION:
            default:
                return u.readPayload(u.unpackExtensionTypeHeader().getLength());
        }
    }

    private static byte[] readBytes(MessageUnpacker u, ValueType vt) throws IOException {
        switch (vt) {
            case BINARY:
                return u.readPayload(u.unpackBinaryHeader());
            case STRING:
                return Base64.getDecoder().decode(u.unpackString());
            case ARRAY: {
                int n = u.unpackArrayHeader();
                byte[] b = new byte[n];
                for (int i = 0; i < n; i++) {
                    b[i] = ((Number) convertScalar(readAny(u), byte.class, byte.class)).byteValue();
                }
                return b;
            }
            default:
                throw new IllegalArgumentException("Cannot read a MessagePack " + vt + " as byte[]");
        }
    }

    // ---------------------------------------------------------------- scalars

    private static boolean isScalar(Class<?> c) {
        return c.isPrimitive() || c == String.class || c == CharSequence.class || c == Boolean.class
                || c == Character.class || Number.class.isAssignableFrom(c) || c.isEnum();
    }

    private static Object convertScalar(Object v, Class<?> target, Type type) {
        if (v == null) {
            return target.isPrimitive() ? zeroOf(target) : null;
        }
        if (target == Object.class || target.isInstance(v) && !(v instanceof Number)) {
            return v;
        }
        if (target == String.class || target == CharSequence.class) {
            if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                return v.toString();
            }
            throw mismatch(v, type);
        }
        if (target == boolean.class || target == Boolean.class) {
            if (v instanceof Boolean) {
                return v;
            }
            if (v instanceof Number) {
                return ((Number) v).longValue() != 0;
            }
            if (v instanceof String && ("true".equalsIgnoreCase((String) v) || "false".equalsIgnoreCase((String) v))) {
                return Boolean.parseBoolean((String) v);
            }
            throw mismatch(v, type);
        }
        if (target == char.class || target == Character.class) {
            if (v instanceof String && ((String) v).length() == 1) {
                return ((String) v).charAt(0);
            }
            if (v instanceof Long) {
                return (char) ((Long) v).intValue();
            }
            throw mismatch(v, type);
        }
        if (target.isEnum()) {
            return toEnum(v, target);
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            try {
                v = s.contains(".") || s.contains("e") || s.contains("E") ? (Object) new BigDecimal(s) : new BigInteger(s);
            } catch (NumberFormatException e) {
                throw mismatch(v, type);
            }
        } else if (v instanceof Boolean) {
            v = ((Boolean) v) ? 1L : 0L;
        }
        if (!(v instanceof Number)) {
            throw mismatch(v, type);
        }
        Number n = (Number) v;
        if (target == int.class || target == Integer.class) {
            return (int) ranged(n, Integer.MIN_VALUE, Integer.MAX_VALUE, type);
        }
        if (target == long.class || target == Long.class) {
            return ranged(n, Long.MIN_VALUE, Long.MAX_VALUE, type);
        }
        if (target == short.class || target == Short.class) {
            return (short) ranged(n, Short.MIN_VALUE, Short.MAX_VALUE, type);
        }
        if (target == byte.class || target == Byte.class) {
            return (byte) ranged(n, Byte.MIN_VALUE, Byte.MAX_VALUE, type);
        }
        if (target == double.class || target == Double.class) {
            return n.doubleValue();
        }
        if (target == float.class || target == Float.class) {
            return n.floatValue();
        }
        if (target == BigInteger.class) {
            return n instanceof BigInteger ? n : n instanceof BigDecimal
                    ? ((BigDecimal) n).toBigInteger() : BigInteger.valueOf(n.longValue());
        }
        if (target == BigDecimal.class) {
            return n instanceof BigDecimal ? n : n instanceof BigInteger
                    ? new BigDecimal((BigInteger) n) : n instanceof Long
                    ? BigDecimal.valueOf(n.longValue()) : BigDecimal.valueOf(n.doubleValue());
        }
        if (target == Number.class) {
            return n;
        }
        throw mismatch(v, type);
    }

    private static long ranged(Number n, long min, long max, Type type) {
        if (n instanceof Double || n instanceof Float || n instanceof BigDecimal) {
            double d = n.doubleValue();
            if (d != Math.rint(d) || d < min || d > max) {
                throw mismatch(n, type);
            }
            return (long) d;
        }
        if (n instanceof BigInteger && ((BigInteger) n).bitLength() >= 64) {
            throw mismatch(n, type);
        }
        long l = n.longValue();
        if (l < min || l > max) {
            throw mismatch(n, type);
        }
        return l;
    }

    private static IllegalArgumentException mismatch(Object v, Type type) {
        return new IllegalArgumentException("Cannot read " + v + " (" + v.getClass().getSimpleName()
                + ") as " + type.getTypeName());
    }

    private static Object zeroOf(Class<?> primitive) {
        if (primitive == boolean.class) return false;
        if (primitive == char.class) return (char) 0;
        if (primitive == byte.class) return (byte) 0;
        if (primitive == short.class) return (short) 0;
        if (primitive == int.class) return 0;
        if (primitive == long.class) return 0L;
        if (primitive == float.class) return 0f;
        return 0d;
    }

    private static String enumName(Enum<?> e) {
        try {
            JsonProperty jp = e.getDeclaringClass().getField(e.name()).getAnnotation(JsonProperty.class);
            if (jp != null && !jp.value().isEmpty()) {
                return jp.value();
            }
        } catch (NoSuchFieldException ignored) {
            // every constant is a public field of its enum
        }
        return e.name();
    }

    private static Object toEnum(Object v, Class<?> enumClass) {
        Object[] constants = enumClass.getEnumConstants();
        if (v instanceof Number) {
            long i = ((Number) v).longValue();
            if (i >= 0 && i < constants.length) {
                return constants[(int) i];
            }
        } else if (v instanceof String) {
            for (Object c : constants) {
                if (enumName((Enum<?>) c).equals(v)) {
                    return c;
                }
            }
        }
        throw new IllegalArgumentException(v + " is not a constant of " + enumClass.getName());
    }

    // ---------------------------------------------------------------- containers and instances

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            return (Collection<Object>) newInstance(raw);
        }
        if (SortedSet.class.isAssignableFrom(raw)) {
            return new TreeSet<>();
        }
        if (Set.class.isAssignableFrom(raw)) {
            return new LinkedHashSet<>();
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> newMap(Class<?> raw) {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            return (Map<Object, Object>) newInstance(raw);
        }
        if (SortedMap.class.isAssignableFrom(raw)) {
            return new TreeMap<>();
        }
        return new LinkedHashMap<>();
    }

    private static Object newInstance(Class<?> raw) {
        try {
            // Only a constructor without arguments is tried, and it is made accessible even when
            // private; a @JsonCreator constructor or factory method, which Jackson would call, is
            // never looked for, so a class without a no-argument constructor cannot be read here.
            Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(raw.getName() + " has no constructor without arguments", e);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + raw.getName(), e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Creating " + raw.getName() + " failed", e.getCause());
        }
    }

    // ---------------------------------------------------------------- types

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) t).getRawType());
        }
        if (t instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        }
        if (t instanceof WildcardType) {
            Type[] upper = ((WildcardType) t).getUpperBounds();
            return upper.length == 0 ? Object.class : rawClass(upper[0]);
        }
        if (t instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) t).getBounds();
            return bounds.length == 0 ? Object.class : rawClass(bounds[0]);
        }
        return Object.class;
    }

    private static Type typeArg(Type t, int index) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    /** Replaces type variables bound by the enclosing type, and wildcards by their upper bound. */
    private static Type resolve(Type t, Map<TypeVariable<?>, Type> bindings) {
        if (t instanceof TypeVariable) {
            Type bound = bindings.get(t);
            return bound != null ? resolve(bound, Collections.emptyMap()) : t;
        }
        if (t instanceof WildcardType) {
            Type[] upper = ((WildcardType) t).getUpperBounds();
            return resolve(upper.length == 0 ? Object.class : upper[0], bindings);
        }
        if (t instanceof ParameterizedType && !bindings.isEmpty()) {
            ParameterizedType pt = (ParameterizedType) t;
            Type[] args = pt.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], bindings);
            }
            return new ResolvedType((Class<?>) pt.getRawType(), args);
        }
        if (t instanceof GenericArrayType && !bindings.isEmpty()) {
            Class<?> component = rawClass(resolve(((GenericArrayType) t).getGenericComponentType(), bindings));
            return Array.newInstance(component, 0).getClass();
        }
        return t;
    }

    /** The type variables of the class behind type, and of its superclasses, with their values. */
    private static Map<TypeVariable<?>, Type> bindingsOf(Type type) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Type current = type;
        while (current != null && current != Object.class) {
            Class<?> raw = rawClass(current);
            if (current instanceof ParameterizedType) {
                TypeVariable<?>[] params = raw.getTypeParameters();
                Type[] args = ((ParameterizedType) current).getActualTypeArguments();
                for (int i = 0; i < params.length && i < args.length; i++) {
                    bindings.put(params[i], resolve(args[i], bindings));
                }
            }
            current = raw.getGenericSuperclass();
        }
        return bindings;
    }

    private static final class ResolvedType implements ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;

        ResolvedType(Class<?> raw, Type[] args) {
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args.clone();
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return raw.getDeclaringClass();
        }

        @Override
        public String getTypeName() {
            StringBuilder sb = new StringBuilder(raw.getName()).append('<');
            for (int i = 0; i < args.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(args[i].getTypeName());
            }
            return sb.append('>').toString();
        }
    }

    // ---------------------------------------------------------------- properties

    private static final Map<Class<?>, Map<String, Prop>> DESCRIPTIONS = new ConcurrentHashMap<>();

    /** The properties of a class by wire name, fields first in declaration order. */
    private static Map<String, Prop> describe(Class<?> cls) {
        Map<String, Prop> known = DESCRIPTIONS.get(cls);
        if (known == null) {
            known = buildDescription(cls);
            DESCRIPTIONS.put(cls, known);
        }
        return known;
    }

    private static Map<String, Prop> buildDescription(Class<?> cls) {
        Map<String, Prop> byInternal = new LinkedHashMap<>();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                byInternal.computeIfAbsent(f.getName(), Prop::new).field = f;
            }
        }
        Method[] methods = cls.getMethods();
        Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
        for (Method m : methods) {
            if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            int params = m.getParameterCount();
            Class<?> ret = m.getReturnType();
            if (params == 0 && ret != void.class && name.startsWith("get") && name.length() > 3) {
                prop(byInternal, name.substring(3), false).getter = m;
            } else if (params == 0 && (ret == boolean.class || ret == Boolean.class)
                    && name.startsWith("is") && name.length() > 2) {
                prop(byInternal, name.substring(2), true).getter = m;
            } else if (params == 1 && name.startsWith("set") && name.length() > 3) {
                prop(byInternal, name.substring(3), true).setter = m;
            }
        }
        Map<String, Prop> byWire = new LinkedHashMap<>();
        for (Prop prop : byInternal.values()) {
            if (prop.ignored()) {
                continue;
            }
            prop.wireName = prop.explicitName();
            if (prop.canRead() || prop.canWrite()) {
                byWire.put(prop.wireName, prop);
            }
        }
        return Collections.unmodifiableMap(byWire);
    }

    /**
     * The property an accessor named for suffix belongs to. A Kotlin property isX keeps its field
     * name isX while its accessors are isX() and setX(), so those join the field isX when it exists.
     */
    private static Prop prop(Map<String, Prop> byInternal, String suffix, boolean mayBeIsField) {
        String isName = "is" + suffix;
        if (mayBeIsField && byInternal.containsKey(isName) && byInternal.get(isName).field != null) {
            return byInternal.get(isName);
        }
        return byInternal.computeIfAbsent(decapitalize(suffix), Prop::new);
    }

    private static String decapitalize(String s) {
        int upper = 0;
        while (upper < s.length() && Character.isUpperCase(s.charAt(upper))) {
            upper++;
        }
        if (upper == 0) {
            return s;
        }
        // "URL" -> "url", "URLPath" -> "urlPath", "Name" -> "name"
        int cut = upper == 1 || upper == s.length() ? upper : upper - 1;
        return s.substring(0, cut).toLowerCase(java.util.Locale.ROOT) + s.substring(cut);
    }

    private static final class Prop {
        final String internalName;
        String wireName;
        Field field;
        Method getter;
        Method setter;

        Prop(String internalName) {
            this.internalName = internalName;
        }

        private Iterator<AnnotatedElement> parts() {
            List<AnnotatedElement> parts = new ArrayList<>(3);
            if (field != null) parts.add(field);
            if (getter != null) parts.add(getter);
            if (setter != null) parts.add(setter);
            return parts.iterator();
        }

        boolean ignored() {
            for (Iterator<AnnotatedElement> it = parts(); it.hasNext(); ) {
                JsonIgnore ji = it.next().getAnnotation(JsonIgnore.class);
                if (ji != null && ji.value()) {
                    return true;
                }
            }
            return false;
        }

        String explicitName() {
            for (Iterator<AnnotatedElement> it = parts(); it.hasNext(); ) {
                JsonProperty jp = it.next().getAnnotation(JsonProperty.class);
                if (jp != null && !jp.value().isEmpty()) {
                    return jp.value();
                }
            }
            return internalName;
        }

        private boolean annotated() {
            for (Iterator<AnnotatedElement> it = parts(); it.hasNext(); ) {
                if (it.next().getAnnotation(JsonProperty.class) != null) {
                    return true;
                }
            }
            return false;
        }

        private boolean fieldVisible() {
            return field != null && (Modifier.isPublic(field.getModifiers()) || annotated());
        }

        boolean canWrite() {
            return getter != null || fieldVisible();
        }

        boolean canRead() {
            return setter != null || (field != null && (fieldVisible() || getter != null));
        }

        Type readType() {
            return setter != null ? setter.getGenericParameterTypes()[0] : field.getGenericType();
        }

        Object get(Object bean) {
            try {
                if (getter != null) {
                    return getter.invoke(bean);
                }
                field.setAccessible(true);
                return field.get(bean);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read " + internalName + " of " + bean.getClass().getName(), e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Reading " + internalName + " failed", e.getCause());
            }
        }

        void set(Object bean, Object value) {
            try {
                if (setter != null) {
                    setter.invoke(bean, value);
                } else {
                    if (value == null && field.getType().isPrimitive()) {
                        return;
                    }
                    field.setAccessible(true);
                    field.set(bean, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot set " + internalName + " of " + bean.getClass().getName(), e);
            } catch (InvocationTargetException e) {
                if (value == null && e.getCause() instanceof NullPointerException) {
                    // A Kotlin setter that takes no null: a nil keeps the property's default.
                    return;
                }
                throw new IllegalArgumentException("Setting " + internalName + " failed", e.getCause());
            }
        }
    }
}
