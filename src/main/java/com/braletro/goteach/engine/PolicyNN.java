package com.braletro.goteach.engine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small convolutional policy network over Feature48's 48 planes: zero-padded convolution
 * layers, the last one giving one logit per point, then a softmax over the points the
 * sensibleness plane allows.
 * <p>
 * Its weights are hand-set by the project, not trained: a 9x9 first layer whose kernels read
 * capture size, ladder capture / escape and liberties after the move (a tactics unit), self-atari
 * size (a danger unit), the ones plane along the kernel's middle row and column (distance from
 * each edge, favouring the 3rd and 4th lines), the latest stone nearby and the stones within
 * four lines (keep away from crowded parts); a 1x1 second layer adds them up with their signs.
 * The comments in the asset say which unit is which.
 */
public class PolicyNN {

    public static final String ASSET = "policy/policy.txt";

    private final List<Layer> layers = new ArrayList<>();

    public PolicyNN(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
    }

    PolicyNN(InputStream in) throws IOException {
        load(in);
    }

    /**
     * Reads the weights. The asset is UTF-8 text, one statement a line, '#' starts a comment:
     * <pre>
     * layer IN OUT K relu|linear      a K x K convolution (K odd, zero padding) from IN to OUT planes
     * w O I KY KX VALUE                weight of output O, input I at kernel row KY, column KX
     * b O VALUE                        bias of output O
     * </pre>
     * w and b lines belong to the layer above them; weights not listed are 0. KY and KX may be a
     * number, a range A-B or * (the whole side). The first layer reads 48 planes and the last one
     * has OUT = 1.
     */
    private void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        Layer layer = null;
        while ((line = reader.readLine()) != null) {
            int hash = line.indexOf('#');
            String[] t = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
            switch (t[0]) {
                case "":
                    break;
                case "layer":
                    layer = new Layer(Integer.parseInt(t[1]), Integer.parseInt(t[2]),
                            Integer.parseInt(t[3]), "relu".equals(t[4]));
                    layers.add(layer);
                    break;
                case "w":
                    int[] ky = range(t[3], layer.k);
                    int[] kx = range(t[4], layer.k);
                    for (int y = ky[0]; y <= ky[1]; y++) {
                        for (int x = kx[0]; x <= kx[1]; x++) {
                            layer.w[Integer.parseInt(t[1])][Integer.parseInt(t[2])][y][x] = Float.parseFloat(t[5]);
                        }
                    }
                    break;
                case "b":
                    layer.b[Integer.parseInt(t[1])] = Float.parseFloat(t[2]);
                    break;
                default:
                    throw new IOException("bad line in " + ASSET + ": " + line);
            }
        }
        if (layers.isEmpty() || layers.get(0).in != Feature48.PLANES || layers.get(layers.size() - 1).out != 1) {
            throw new IOException(ASSET + " does not map 48 planes to 1");
        }
    }

    private static int[] range(String s, int k) {
        if ("*".equals(s)) {
            return new int[]{0, k - 1};
        }
        int dash = s.indexOf('-');
        return dash < 0 ? new int[]{Integer.parseInt(s), Integer.parseInt(s)}
                : new int[]{Integer.parseInt(s.substring(0, dash)), Integer.parseInt(s.substring(dash + 1))};
    }

    /**
     * Runs the network on Feature48.generateFeatures(): a probability for each point y * 19 + x,
     * 0 where the sensibleness plane is 0, summing to 1 over the others (all 0 when there are
     * none).
     */
    public float[] getOutput(byte[][] features) {
        float[][] x = new float[features.length][Feature48.AREA];
        for (int i = 0; i < features.length; i++) {
            for (int p = 0; p < Feature48.AREA; p++) {
                x[i][p] = features[i][p];
            }
        }
        for (Layer layer : layers) {
            x = layer.run(x);
        }
        byte[] sensible = features[Feature48.P_SENSIBLE];
        float max = Float.NEGATIVE_INFINITY;
        for (int p = 0; p < Feature48.AREA; p++) {
            if (sensible[p] != 0) {
                max = Math.max(max, x[0][p]);
            }
        }
        float[] out = new float[Feature48.AREA];
        double sum = 0;
        for (int p = 0; p < Feature48.AREA; p++) {
            if (sensible[p] != 0) {
                out[p] = (float) Math.exp(x[0][p] - max);
                sum += out[p];
            }
        }
        for (int p = 0; p < Feature48.AREA; p++) {
            out[p] = sum > 0 ? (float) (out[p] / sum) : 0f;
        }
        return out;
    }

    private static class Layer {
        final int in, out, k;
        final boolean relu;
        final float[][][][] w;
        final float[] b;

        Layer(int in, int out, int k, boolean relu) {
            this.in = in;
            this.out = out;
            this.k = k;
            this.relu = relu;
            w = new float[out][in][k][k];
            b = new float[out];
        }

        float[][] run(float[][] x) {
            int n = Feature48.SIZE, half = k / 2;
            float[][] y = new float[out][Feature48.AREA];
            for (int o = 0; o < out; o++) {
                java.util.Arrays.fill(y[o], b[o]);
                for (int i = 0; i < in; i++) {
                    for (int ky = 0; ky < k; ky++) {
                        for (int kx = 0; kx < k; kx++) {
                            float v = w[o][i][ky][kx];
                            if (v == 0) {
                                continue;
                            }
                            int dy = ky - half, dx = kx - half;
                            for (int row = Math.max(0, -dy); row < Math.min(n, n - dy); row++) {
                                for (int col = Math.max(0, -dx); col < Math.min(n, n - dx); col++) {
                                    y[o][row * n + col] += v * x[i][(row + dy) * n + col + dx];
                                }
                            }
                        }
                    }
                }
                if (relu) {
                    for (int p = 0; p < Feature48.AREA; p++) {
                        y[o][p] = Math.max(0, y[o][p]);
                    }
                }
            }
            return y;
        }
    }
}
