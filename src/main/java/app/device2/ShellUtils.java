package app.device2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.FutureTask;

/**
 * Runs a command in a shell ("sh", or "su" as root) and gives back its exit code and output.
 */
public class ShellUtils {

    public static class CommandResult {
        /** The shell's exit code; -1 when it could not run. */
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /** Runs the command and waits for the shell to exit; stdout and stderr are read to their ends. */
    public static CommandResult execCmd(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            os.writeBytes("\nexit\n");
            os.flush();
            os.close();
            BufferedReader errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            FutureTask<String> err = new FutureTask<>(() -> readAll(errReader));
            new Thread(err).start();
            String out = readAll(new BufferedReader(new InputStreamReader(process.getInputStream())));
            int code = process.waitFor();
            return new CommandResult(code, out, err.get());
        } catch (Exception e) {
            return new CommandResult(-1, null, e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readAll(BufferedReader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        String separator = "";
        while ((line = reader.readLine()) != null) {
            sb.append(separator).append(line);
            separator = "\n";
        }
        reader.close();
        return sb.toString();
    }
}
