// Stand-in for the unserved signalr-messagepack library (MessagePackHubProtocol), written from its
// callers in this tree (QhMeetingPluginLive) against the served signalr 7.0.4 HubProtocol interface
// and the public SignalR MessagePack hub protocol.
package com.microsoft.signalr.messagepack;

import com.microsoft.signalr.CancelInvocationMessage;
import com.microsoft.signalr.CloseMessage;
import com.microsoft.signalr.CompletionMessage;
import com.microsoft.signalr.HubMessage;
import com.microsoft.signalr.HubProtocol;
import com.microsoft.signalr.InvocationBinder;
import com.microsoft.signalr.InvocationBindingFailureMessage;
import com.microsoft.signalr.InvocationMessage;
import com.microsoft.signalr.PingMessage;
import com.microsoft.signalr.StreamBindingFailureMessage;
import com.microsoft.signalr.StreamInvocationMessage;
import com.microsoft.signalr.StreamItem;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SignalR "messagepack" hub protocol, version 1.
 *
 * <p>Each message is a MessagePack array preceded by its length as a VarInt (7 bits a byte, low
 * bits first, high bit set while more bytes follow):
 * <pre>
 * Invocation        [1, headers, invocationId|nil, target, [args...], [streamIds...]?]
 * StreamItem        [2, headers, invocationId, item]
 * Completion        [3, headers, invocationId, 1 error | 2 (void) | 3 result]
 * StreamInvocation  [4, headers, invocationId, target, [args...], [streamIds...]?]
 * CancelInvocation  [5, headers, invocationId]
 * Ping              [6]
 * Close             [7, error|nil, allowReconnect?]
 * </pre>
 * Arguments, items and results are bound to the types the {@link InvocationBinder} gives, through
 * {@link MessagePackMapper}. Messages of unknown types are skipped.
 */
public class MessagePackHubProtocol implements HubProtocol {

    private static final int INVOCATION = 1;
    private static final int STREAM_ITEM = 2;
    private static final int COMPLETION = 3;
    private static final int STREAM_INVOCATION = 4;
    private static final int CANCEL_INVOCATION = 5;
    private static final int PING = 6;
    private static final int CLOSE = 7;

    private static final int ERROR_RESULT = 1;
    private static final int VOID_RESULT = 2;
    private static final int NON_VOID_RESULT = 3;

    public MessagePackHubProtocol() {
    }

    @Override
    public String getName() {
        return "messagepack";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public List<HubMessage> parseMessages(ByteBuffer payload, InvocationBinder binder) {
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        List<HubMessage> messages = new ArrayList<>();
        int pos = 0;
        while (pos < bytes.length) {
            long length = 0;
            int shift = 0;
            int b;
            do {
                if (pos >= bytes.length) {
                    throw new RuntimeException("The message length prefix is incomplete.");
                }
                if (shift > 28) {
                    throw new RuntimeException("The message length prefix is longer than 5 bytes.");
                }
                b = bytes[pos++] & 0xff;
                length |= (long) (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            if (length > bytes.length - pos) {
                throw new RuntimeException("The message says it has " + length + " bytes but only "
                        + (bytes.length - pos) + " arrived.");
            }
            try {
                HubMessage message = parseMessage(bytes, pos, (int) length, binder);
                if (message != null) {
                    messages.add(message);
                }
            } catch (IOException e) {
                throw new RuntimeException("A MessagePack hub message is malformed.", e);
            }
            pos += (int) length;
        }
        return messages;
    }

    @Override
    public ByteBuffer writeMessage(HubMessage message) {
        byte[] body;
        try (MessageBufferPacker p = MessagePack.newDefaultBufferPacker()) {
            writeBody(p, message);
            p.flush();
            body = p.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Cannot write a " + message.getMessageType() + " message.", e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(body.length + 5);
        int length = body.length;
        do {
            int b = length & 0x7f;
            length >>>= 7;
            out.write(length != 0 ? b | 0x80 : b);
        } while (length != 0);
        out.write(body, 0, body.length);
        return ByteBuffer.wrap(out.toByteArray());
    }

    // ---------------------------------------------------------------- writing

    private static void writeBody(MessagePacker p, HubMessage message) throws IOException {
        switch (message.getMessageType()) {
            case INVOCATION:
            case STREAM_INVOCATION: {
                InvocationMessage m = (InvocationMessage) message;
                Collection<String> streamIds = m.getStreamIds();
                boolean withStreams = streamIds != null && !streamIds.isEmpty();
                p.packArrayHeader(withStreams ? 6 : 5);
                p.packInt(message instanceof StreamInvocationMessage ? STREAM_INVOCATION : INVOCATION);
                writeHeaders(p, m.getHeaders());
                writeNullableString(p, m.getInvocationId());
                p.packString(m.getTarget());
                Object[] args = m.getArguments() == null ? new Object[0] : m.getArguments();
                p.packArrayHeader(args.length);
                for (Object arg : args) {
                    MessagePackMapper.write(p, arg);
                }
                if (withStreams) {
                    p.packArrayHeader(streamIds.size());
                    for (String id : streamIds) {
                        p.packString(id);
                    }
                }
                break;
            }
            case STREAM_ITEM: {
                StreamItem m = (StreamItem) message;
                p.packArrayHeader(4);
                p.packInt(STREAM_ITEM);
                writeHeaders(p, m.getHeaders());
                p.packString(m.getInvocationId());
                MessagePackMapper.write(p, m.getItem());
                break;
            }
            case COMPLETION: {
                CompletionMessage m = (CompletionMessage) message;
                int kind = m.getError() != null ? ERROR_RESULT
                        : m.getResult() != null ? NON_VOID_RESULT : VOID_RESULT;
                p.packArrayHeader(kind == VOID_RESULT ? 4 : 5);
                p.packInt(COMPLETION);
                writeHeaders(p, m.getHeaders());
                p.packString(m.getInvocationId());
                p.packInt(kind);
                if (kind == ERROR_RESULT) {
                    p.packString(m.getError());
                } else if (kind == NON_VOID_RESULT) {
                    MessagePackMapper.write(p, m.getResult());
                }
                break;
            }
            case CANCEL_INVOCATION: {
                CancelInvocationMessage m = (CancelInvocationMessage) message;
                p.packArrayHeader(3);
                p.packInt(CANCEL_INVOCATION);
                writeHeaders(p, m.getHeaders());
                p.packString(m.getInvocationId());
                break;
            }
            case PING:
                p.packArrayHeader(1);
                p.packInt(PING);
                break;
            case CLOSE: {
                CloseMessage m = (CloseMessage) message;
                p.packArrayHeader(3);
                p.packInt(CLOSE);
                writeNullableString(p, m.getError());
                p.packBoolean(m.getAllowReconnect());
                break;
            }
            default:
                throw new IllegalArgumentException(
                        "A " + message.getMessageType() + " message is not sent over the wire.");
        }
    }

    private static void writeHeaders(MessagePacker p, Map<String, String> headers) throws IOException {
        if (headers == null) {
            p.packMapHeader(0);
            return;
        }
        p.packMapHeader(headers.size());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            p.packString(e.getKey());
            writeNullableString(p, e.getValue());
        }
    }

    private static void writeNullableString(MessagePacker p, String s) throws IOException {
        if (s == null) {
            p.packNil();
        } else {
            p.packString(s);
        }
    }

    // ---------------------------------------------------------------- reading

    private static HubMessage parseMessage(byte[] bytes, int offset, int length, InvocationBinder binder)
            throws IOException {
        try (MessageUnpacker u = MessagePack.newDefaultUnpacker(bytes, offset, length)) {
            int count = u.unpackArrayHeader();
            if (count == 0) {
                throw new IOException("A hub message is an empty array.");
            }
            int type = u.unpackInt();
            switch (type) {
                case INVOCATION:
                case STREAM_INVOCATION: {
                    Map<String, String> headers = readHeaders(u);
                    String invocationId = readNullableString(u);
                    String target = u.unpackString();
                    Object[] args;
                    try {
                        args = bindArguments(u, binder.getParameterTypes(target));
                    } catch (Exception e) {
                        return new InvocationBindingFailureMessage(invocationId, target, e);
                    }
                    List<String> streamIds = null;
                    if (count > 5) {
                        int n = u.unpackArrayHeader();
                        streamIds = new ArrayList<>(n);
                        for (int i = 0; i < n; i++) {
                            streamIds.add(u.unpackString());
                        }
                    }
                    return type == INVOCATION
                            ? new InvocationMessage(headers, invocationId, target, args, streamIds)
                            : new StreamInvocationMessage(headers, invocationId, target, args, streamIds);
                }
                case STREAM_ITEM: {
                    Map<String, String> headers = readHeaders(u);
                    String invocationId = u.unpackString();
                    Object item;
                    try {
                        item = MessagePackMapper.read(u, binder.getReturnType(invocationId));
                    } catch (Exception e) {
                        return new StreamBindingFailureMessage(invocationId, e);
                    }
                    return new StreamItem(headers, invocationId, item);
                }
                case COMPLETION: {
                    Map<String, String> headers = readHeaders(u);
                    String invocationId = u.unpackString();
                    int kind = u.unpackInt();
                    switch (kind) {
                        case ERROR_RESULT:
                            return new CompletionMessage(headers, invocationId, null, u.unpackString());
                        case VOID_RESULT:
                            return new CompletionMessage(headers, invocationId, null, null);
                        case NON_VOID_RESULT: {
                            Type returnType = binder.getReturnType(invocationId);
                            Object result;
                            try {
                                result = MessagePackMapper.read(u, returnType);
                            } catch (Exception e) {
                                return new CompletionMessage(headers, invocationId, null,
                                        "Cannot bind the result to " + (returnType == null ? "Object"
                                                : returnType.getTypeName()) + ": " + e.getMessage());
                            }
                            return new CompletionMessage(headers, invocationId, result, null);
                        }
                        default:
                            throw new IOException("Unknown completion result kind " + kind + ".");
                    }
                }
                case CANCEL_INVOCATION: {
                    Map<String, String> headers = readHeaders(u);
                    return new CancelInvocationMessage(headers, u.unpackString());
                }
                case PING:
                    return PingMessage.getInstance();
                case CLOSE: {
                    String error = count > 1 ? readNullableString(u) : null;
                    boolean allowReconnect = count > 2 && u.unpackBoolean();
                    return new CloseMessage(error, allowReconnect);
                }
                default:
                    // Newer message types are ignored, as the protocol asks.
                    return null;
            }
        }
    }

    private static Object[] bindArguments(MessageUnpacker u, List<Type> types) throws IOException {
        int n = u.unpackArrayHeader();
        List<Type> paramTypes = types == null ? Collections.emptyList() : types;
        if (n != paramTypes.size()) {
            throw new IllegalArgumentException("Invocation provides " + n
                    + " argument(s) but target expects " + paramTypes.size() + ".");
        }
        Object[] args = new Object[n];
        for (int i = 0; i < n; i++) {
            args[i] = MessagePackMapper.read(u, paramTypes.get(i));
        }
        return args;
    }

    private static Map<String, String> readHeaders(MessageUnpacker u) throws IOException {
        int n = u.unpackMapHeader();
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            String key = u.unpackString();
            headers.put(key, readNullableString(u));
        }
        return headers;
    }

    private static String readNullableString(MessageUnpacker u) throws IOException {
        if (u.getNextFormat().getValueType() == ValueType.NIL) {
            u.unpackNil();
            return null;
        }
        return u.unpackString();
    }
}
