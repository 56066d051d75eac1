/*
 * STAND-IN for the messenger server that ChatMaintenance names, which can't be had here.
 * It speaks the YMSG subset that com.torrabex.network.Session speaks, on 127.0.0.1:5050,
 * with the accounts of a text file; JDK classes only.
 *
 *   java stubs/MessengerServer.java stubs/accounts.txt
 *
 * It checks login response 6 against the account's password, sends the buddy list, the
 * buddies' statuses, stored offline messages and the unread mail count, passes messages,
 * buzzes and notifies between the users online, stores messages for accounts that are
 * offline, and tells buddies of every logon, status change and logoff.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MessengerServer {
    static final int LOGON = 0x01, LOGOFF = 0x02, ISAWAY = 0x03, ISBACK = 0x04, MESSAGE = 0x06,
            NEWMAIL = 0x0B, NOTIFY = 0x4B, AUTHRESP = 0x54, LIST = 0x55, AUTH = 0x57;

    /** id, password, unread mail and the groups with their buddies, in the file's order */
    record Account(String id, String password, int mail, Map<String, List<String>> groups) {
        boolean lists(String buddy) {
            return groups.values().stream().anyMatch(members -> members.contains(buddy));
        }
    }

    record Packet(int service, List<String> fields) {
        String get(String key) {
            for (int i = 0; i + 1 < fields.size(); i += 2) {
                if (fields.get(i).equals(key)) return fields.get(i + 1);
            }
            return null;
        }
    }

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /** guarded by the class: who is online, and the messages kept for those who are not */
    static final Map<String, Client> online = new HashMap<>();
    static final Map<String, List<String[]>> stored = new HashMap<>();
    static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 3 || words[0].startsWith("#")) continue;
            Map<String, List<String>> groups = new LinkedHashMap<>();
            for (int i = 3; i < words.length; i++) {
                String[] group = words[i].split(":", 2);
                groups.put(group[0], new ArrayList<>(List.of(group[1].split(","))));
            }
            accounts.put(words[0], new Account(words[0], words[1], Integer.parseInt(words[2]), groups));
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", 5050));
        System.out.println("messenger stand-in: " + accounts.size() + " accounts, listening on 127.0.0.1:5050");
        while (true) {
            Socket socket = server.accept();
            new Thread(new Client(socket)).start();
        }
    }

    static String y64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes).replace('+', '.').replace('/', '_').replace('=', '-');
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** response 6: the checksum and order follow the seed's character 15 */
    static String expectedResponse(String id, String password, String seed) {
        String hash = y64(md5(password));
        int n = seed.charAt(15) % 8 % 5;
        char checksum = seed.charAt(seed.charAt(new int[] {7, 9, 15, 1, 3}[n]) % 16);
        String text = switch (n) {
            case 0 -> hash + id + seed;
            case 1 -> id + seed + hash;
            case 2 -> seed + hash + id;
            case 3 -> id + hash + seed;
            default -> hash + seed + id;
        };
        return y64(md5(checksum + text));
    }

    static class Client implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final int sessionId = random.nextInt(Integer.MAX_VALUE - 1) + 1;
        String id;
        String seed;
        Account account;
        long status = 0;
        String custom;
        boolean busy;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                while (true) handle(read());
            } catch (IOException e) {
                // the client has gone
            } finally {
                leave();
            }
        }

        void handle(Packet packet) throws IOException {
            if (packet.service() == AUTH) {
                id = packet.get("1");
                StringBuilder letters = new StringBuilder();
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                for (int i = 0; i < 24; i++) letters.append(alphabet.charAt(random.nextInt(alphabet.length())));
                seed = letters.toString();
                send(AUTH, "1", id, "94", seed, "13", "0");
                return;
            }
            if (packet.service() == AUTHRESP) {
                login(packet);
                return;
            }
            if (account == null) return;
            synchronized (MessengerServer.class) {
                switch (packet.service()) {
                    case ISAWAY -> {
                        status = Long.parseLong(packet.get("10"));
                        custom = packet.get("19");
                        busy = "1".equals(packet.get("47"));
                        tellWatchers(ISAWAY, statusFields());
                    }
                    case ISBACK -> {
                        status = 0;
                        custom = null;
                        busy = false;
                        tellWatchers(ISBACK, statusFields());
                    }
                    case MESSAGE -> {
                        String to = packet.get("5");
                        Client peer = online.get(to);
                        if (peer != null) {
                            peer.send(MESSAGE, "4", id, "5", to, "14", packet.get("14"));
                        } else if (accounts.containsKey(to)) {
                            String time = String.valueOf(System.currentTimeMillis() / 1000);
                            stored.computeIfAbsent(to, k -> new ArrayList<>()).add(new String[] {id, packet.get("14"), time});
                        }
                    }
                    case NOTIFY -> {
                        Client peer = online.get(packet.get("5"));
                        List<String> fields = new ArrayList<>(List.of("4", id));
                        for (int i = 0; i + 1 < packet.fields().size(); i += 2) {
                            if (!packet.fields().get(i).equals("4")) fields.addAll(packet.fields().subList(i, i + 2));
                        }
                        if (peer != null) peer.send(NOTIFY, fields.toArray(new String[0]));
                    }
                    case LOGOFF -> socket.close();
                    default -> { }
                }
            }
        }

        void login(Packet packet) throws IOException {
            Account candidate = accounts.get(id);
            String refusal = candidate == null ? "3"
                    : expectedResponse(id, candidate.password(), seed).equals(packet.get("6")) ? null : "13";
            if (refusal != null) {
                send(AUTHRESP, "66", refusal);
                socket.close();
                return;
            }
            synchronized (MessengerServer.class) {
                account = candidate;
                Client earlier = online.put(id, this);
                if (earlier != null) earlier.socket.close();
                StringBuilder list = new StringBuilder();
                account.groups().forEach((group, members) -> list.append(group).append(':').append(String.join(",", members)).append('\n'));
                send(LIST, "87", list.toString(), "89", id);
                List<String> logon = new ArrayList<>(List.of("0", id));
                account.groups().values().stream().flatMap(List::stream).distinct().forEach(buddy -> {
                    Client peer = online.get(buddy);
                    if (peer != null) logon.addAll(peer.statusFields());
                });
                send(LOGON, logon.toArray(new String[0]));
                for (String[] message : stored.getOrDefault(id, List.of())) {
                    send(MESSAGE, "4", message[0], "5", id, "14", message[1], "15", message[2]);
                }
                stored.remove(id);
                if (account.mail() > 0) send(NEWMAIL, "9", String.valueOf(account.mail()));
                status = 0;
                tellWatchers(LOGON, List.of("7", id, "10", "0"));
            }
        }

        List<String> statusFields() {
            List<String> fields = new ArrayList<>(List.of("7", id, "10", String.valueOf(status)));
            if (status == 99) fields.addAll(List.of("19", custom == null ? "" : custom, "47", busy ? "1" : "0"));
            return fields;
        }

        /** sends the packet to every online user who lists this id as a buddy */
        void tellWatchers(int service, List<String> fields) {
            for (Client peer : new ArrayList<>(online.values())) {
                if (peer != this && peer.account.lists(id)) {
                    try {
                        peer.send(service, fields.toArray(new String[0]));
                    } catch (IOException e) {
                        // that peer is going; its own thread cleans up
                    }
                }
            }
        }

        void leave() {
            synchronized (MessengerServer.class) {
                if (account != null && online.get(id) == this) {
                    online.remove(id);
                    tellWatchers(LOGOFF, List.of("7", id));
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        Packet read() throws IOException {
            in.readFully(new byte[8]);
            int length = in.readUnsignedShort();
            int service = in.readUnsignedShort();
            in.readInt();
            in.readInt();
            byte[] body = new byte[length];
            in.readFully(body);
            List<String> fields = new ArrayList<>();
            int start = 0;
            for (int i = 0; i + 1 < length; i++) {
                if ((body[i] & 0xFF) == 0xC0 && (body[i + 1] & 0xFF) == 0x80) {
                    fields.add(new String(body, start, i - start, StandardCharsets.UTF_8));
                    start = i + 2;
                    i++;
                }
            }
            return new Packet(service, fields);
        }

        synchronized void send(int service, String... fields) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (String field : fields) {
                body.writeBytes(field.getBytes(StandardCharsets.UTF_8));
                body.write(0xC0);
                body.write(0x80);
            }
            out.writeBytes("YMSG");
            out.writeShort(10);
            out.writeShort(0);
            out.writeShort(body.size());
            out.writeShort(service);
            out.writeInt(0);
            out.writeInt(sessionId);
            out.write(body.toByteArray());
            out.flush();
        }
    }
}
